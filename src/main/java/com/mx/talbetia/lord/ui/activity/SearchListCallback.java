/*
 * Ends one page load of search results for CommonGoodsListActivity by result code, sharing
 * UserSession.goodsList and goodsListView with the plain goods flow but keeping its own
 * searchAdapter. Both outcomes clear loading and hide the loading row; a failure adds a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store55901.R;

import adapter.GoodsAdapter;
import query.GoodsListTask;
import callback.BaseTask;
import appdata.UserSession;

class SearchListCallback implements BaseTask {
    private final GoodsListTask result;
    final CommonGoodsListActivity activity;

    SearchListCallback(final CommonGoodsListActivity activity, final GoodsListTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        if (result.resultCode == 1000) {
            if (activity.searchAdapter == null) {
                // The adapter is tagged "SearchActivity"; later pages notify it and scroll the
                // list by 90 pixels over 500 ms.
                activity.searchAdapter = new GoodsAdapter(activity, UserSession.goodsList, "SearchActivity");
                activity.goodsListView.setAdapter(activity.searchAdapter);
            } else {
                activity.searchAdapter.notifyDataSetChanged();
                activity.goodsListView.smoothScrollBy(90, 500);
            }
        } else if (result.resultCode == 1001) {
            // No more results: hasMore goes false and noMoreView shows, while noDataView shows
            // only if no goods list was ever loaded.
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
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        // On failure hasMore is left as it was, and the empty view appears only when goodsList is
        // null.
        if (UserSession.goodsList == null) {
            activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
