package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/** Pulling the shop list down reloads it. */
class BrandRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
    final BrandFragment fragment;

    BrandRefreshListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
        // A request in flight ends the pull itself when it returns.
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.loadShopList("0", "", "", null, false);
        }
    }
}
