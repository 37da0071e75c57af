package com.mx.talbetia.lord.ui.activity;

import android.widget.AbsListView;

/** Loads the shops again when a scroll stops at the list's end while more may come. */
class BrandScrollListener implements AbsListView.OnScrollListener {
    final BrandFragment fragment;
    private boolean atEnd;

    BrandScrollListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd && !fragment.loading && fragment.hasMore) {
            fragment.loading = true;
            fragment.loadShopList("0", "", "", null, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        atEnd = first + visible == total;
    }
}
