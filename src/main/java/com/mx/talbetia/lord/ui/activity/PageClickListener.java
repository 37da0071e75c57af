package com.mx.talbetia.lord.ui.activity;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final GoodsDetailsActivity.ImagePagerAdapter adapter;
    private final int position;

    PageClickListener(GoodsDetailsActivity.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    }
}
