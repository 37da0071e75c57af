package com.mx.talbetia.lord.ui.activity;

import android.view.View;

class CategorySearchClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategorySearchClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
