/*
 * Receives the outcome of one GoodsListTask run started by StoreAllGoodsFragment.requestGoodsList
 * and updates that fragment's package-private fields and views. For request "GLIST", both outcomes
 * do the same four things: they end the pull-to-refresh animation, hide the footer spinner, clear
 * isLoading so a new request may start, and bind or redraw the adapter over UserSession.goodsList.
 * On success, the task's resultCode then decides hasMore and whether the empty-list text shows.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import adapter.GoodsAdapter;
import appdata.UserSession;
import callback.BaseTask;
import com.mx.store55901.R;
import query.GoodsListTask;

class AllGoodsTaskCallback implements BaseTask {
    final StoreAllGoodsFragment fragment;
    private final String request;
    private final Context context;
    /**
     * Kept so onSuccess can read resultCode after the task has finished.
     */
    private final GoodsListTask task;
    private final boolean loadMore;

    AllGoodsTaskCallback(StoreAllGoodsFragment allGoodsFragment, String request, Context context, GoodsListTask task, boolean loadMore) {
        this.fragment = allGoodsFragment;
        this.request = request;
        this.context = context;
        this.task = task;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess() {
        if (this.request.equals("GLIST")) {
            this.fragment.pullToRefreshView.onHeaderRefreshComplete();
            this.fragment.isLoading = false;
            this.fragment.loadingLayout.setVisibility(View.GONE);
            // The first completed load creates the adapter and sets it on the list. Later loads
            // only redraw it, since it reads the same UserSession.goodsList.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new GoodsAdapter(this.context, UserSession.goodsList, "StoreActivity");
                this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
        if (this.task.resultCode == 1000) {
            if (this.request.equals("GLIST")) {
                if (this.loadMore) {
                    this.fragment.hasMore = true;
                    this.fragment.noGoodsText.setVisibility(View.GONE);
                }
                // An empty or missing list overrides the loadMore branch above. hasMore becomes
                // false, which stops further scroll-triggered loads, and the empty text shows.
                if (UserSession.goodsList == null || UserSession.goodsList.size() == 0) {
                    this.fragment.hasMore = false;
                    this.fragment.noGoodsText.setVisibility(View.VISIBLE);
                    return;
                }
                this.fragment.hasMore = true;
                this.fragment.noGoodsText.setVisibility(View.GONE);
            }
        } else if (this.task.resultCode == 1001 && this.request.equals("GLIST")) {
            this.fragment.hasMore = false;
            this.fragment.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.context, this.fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        if (this.request.equals("GLIST")) {
            this.fragment.pullToRefreshView.onHeaderRefreshComplete();
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.isLoading = false;
            // Even on failure an adapter is bound, so the list still shows whatever
            // UserSession.goodsList holds.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new GoodsAdapter(this.context, UserSession.goodsList, "StoreActivity");
                this.fragment.listView.setAdapter(this.fragment.adapter);
                return;
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
