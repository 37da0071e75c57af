package com.mx.talbetia.lord.ui.activity;

import android.widget.AbsListView;

class BrandScrollListener implements AbsListView.OnScrollListener {
    final BrandFragment fragment;

    BrandScrollListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
