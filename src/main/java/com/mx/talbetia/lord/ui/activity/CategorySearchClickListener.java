package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The category page's search bar: opens the goods list in search mode.
 */
class CategorySearchClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategorySearchClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, CommonGoodsListActivity.class)
                .putExtra("from", "search"));
    }
}
