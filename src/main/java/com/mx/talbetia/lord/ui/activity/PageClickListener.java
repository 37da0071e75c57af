package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the tapped gallery picture in HtmlActivity.
 */
class PageClickListener implements View.OnClickListener {
    final GoodsDetailsActivity.ImagePagerAdapter adapter;
    private final int position;

    PageClickListener(GoodsDetailsActivity.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The page views are made with the goods page as their context.
        GoodsDetailsActivity activity = (GoodsDetailsActivity) v.getContext();
        Intent intent = new Intent(activity, HtmlActivity.class);
        intent.putExtra("addressUrl", activity.imageUrls.get(position));
        activity.startActivity(intent);
    }
}
