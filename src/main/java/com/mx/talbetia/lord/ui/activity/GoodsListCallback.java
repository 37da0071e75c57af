/*
 * Ends one page load of the goods list for CommonGoodsListActivity: it clears loading, hides the
 * loading row and then updates the screen by result code. Code 1000 binds or refreshes the adapter
 * over UserSession.goodsList, and 1001 marks the end of the data.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store55901.R;

import adapter.GoodsAdapter;
import query.GoodsListTask;
import callback.BaseTask;
import appdata.UserSession;

/**
 * Same flow as the search callback, but for the plain goods list. It uses GoodsAdapter, which
 * takes no source tag.
 */
class GoodsListCallback implements BaseTask {
    private final GoodsListTask result;
    final CommonGoodsListActivity activity;

    GoodsListCallback(final CommonGoodsListActivity activity, final GoodsListTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        if (result.resultCode == 1000) {
            // The first page creates and binds the adapter; later pages notify it and scroll the
            // list by 90 pixels over 500 ms.
            if (activity.goodsAdapter == null) {
                activity.goodsAdapter = new GoodsAdapter(activity, UserSession.goodsList);
                activity.goodsListView.setAdapter(activity.goodsAdapter);
            } else {
                activity.goodsAdapter.notifyDataSetChanged();
                activity.goodsListView.smoothScrollBy(90, 500);
            }
        } else if (result.resultCode == 1001) {
            // hasMore goes false and noMoreView shows in every case, while noDataView shows only
            // when no goods list was ever loaded.
            activity.hasMore = false;
            Toast.makeText(activity, activity.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
            if (UserSession.goodsList == null) {
                activity.noDataView.setVisibility(View.VISIBLE);
            }
            activity.noMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        // A failure leaves hasMore as it was and shows noDataView only when goodsList is null.
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        if (UserSession.goodsList == null) {
            activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
