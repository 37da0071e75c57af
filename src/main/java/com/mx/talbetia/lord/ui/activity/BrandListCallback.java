/*
 * Handles the SHOPLIST reply for BrandFragment by writing straight into the fragment's
 * package-private fields. Both outcomes end the pull refresh, clear loading, hide the footer row
 * and either attach a new adapter over UserSession.shopList or notify the existing one; success
 * then sets hasMore, the no-goods text and the six header tiles by result code.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store55901.R;

import adapter.BrandListAdapter;
import callback.BaseTask;
import appdata.UserSession;
import task.ShopListTask;

class BrandListCallback implements BaseTask {
    private final ShopListTask task;
    final BrandFragment fragment;

    BrandListCallback(final BrandFragment fragment, final ShopListTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.loading = false;
        fragment.loadingLayout.setVisibility(View.GONE);
        // brandAdapter is null after every onCreateView, so the first reply on a new view binds
        // the list; later replies only notify the adapter already bound.
        if (fragment.brandAdapter == null) {
            fragment.brandAdapter = new BrandListAdapter(
                    fragment.context, UserSession.shopList);
            fragment.brandList.setAdapter(fragment.brandAdapter);
        } else {
            fragment.brandAdapter.notifyDataSetChanged();
        }
        // The adapter step runs before the code is checked, so a 1001 or any other code still
        // binds whatever shopList holds.
        if (task.resultCode == 1000) {
            if (UserSession.shopList != null
                    && UserSession.shopList.size() != 0) {
                fragment.hasMore = true;
                fragment.noGoodsText.setVisibility(View.GONE);
                // Only the first six shops fill tiles: with four shops, tiles 1 to 4 are refreshed
                // and tiles 5 and 6 keep their earlier content.
                for (int i = 0; i < UserSession.shopList.size(); i++) {
                    if (i == 6) {
                        break;
                    } else if (i == 0) {
                        fragment.bindRecommend(i, fragment.recommendImage1, fragment.recommendName1,
                                UserSession.shopList);
                    } else if (i == 1) {
                        fragment.bindRecommend(i, fragment.recommendImage2, fragment.recommendName2,
                                UserSession.shopList);
                    } else if (i == 2) {
                        fragment.bindRecommend(i, fragment.recommendImage3, fragment.recommendName3,
                                UserSession.shopList);
                    } else if (i == 3) {
                        fragment.bindRecommend(i, fragment.recommendImage4, fragment.recommendName4,
                                UserSession.shopList);
                    } else if (i == 4) {
                        fragment.bindRecommend(i, fragment.recommendImage5, fragment.recommendName5,
                                UserSession.shopList);
                    } else if (i == 5) {
                        fragment.bindRecommend(i, fragment.recommendImage6, fragment.recommendName6,
                                UserSession.shopList);
                    }
                }
            } else {
                // An empty list under code 1000 is handled like 1001: no more pages and the
                // no-goods text shown.
                fragment.loading = false;
                fragment.hasMore = false;
                fragment.noGoodsText.setVisibility(View.VISIBLE);
            }
        } else if (task.resultCode == 1001) {
            fragment.loading = false;
            fragment.hasMore = false;
            fragment.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        // A failure leaves hasMore unchanged but still binds or refreshes the adapter over the
        // current shopList.
        Toast.makeText(fragment.context, R.string.failure,
                Toast.LENGTH_SHORT).show();
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.loading = false;
        fragment.loadingLayout.setVisibility(View.GONE);
        if (fragment.brandAdapter == null) {
            fragment.brandAdapter = new BrandListAdapter(
                    fragment.context, UserSession.shopList);
            fragment.brandList.setAdapter(fragment.brandAdapter);
        } else {
            fragment.brandAdapter.notifyDataSetChanged();
        }
    }
}
