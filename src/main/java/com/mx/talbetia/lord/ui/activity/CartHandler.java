package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class CartHandler extends Handler {
    final ShoppingCartFragment fragment;

    CartHandler(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
