package com.mx.talbetia.lord.ui.activity;

import android.view.View;

class GoShoppingListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    GoShoppingListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
