package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

class BrandRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
    final BrandFragment fragment;

    BrandRefreshListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
    }
}
