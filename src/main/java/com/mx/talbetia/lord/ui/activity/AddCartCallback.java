/*
 * Callback for an add-to-cart request that shows a short toast saying whether the item was added.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55901.R;

import callback.BaseTask;

/**
 * ADDCAR: toasts whether it went through.
 */
class AddCartCallback implements BaseTask {
    /**
     * Used as the Context for the toasts.
     */
    final GoodsDetailsActivity activity;

    AddCartCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, R.string.add_cart_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, R.string.add_cart_failed, Toast.LENGTH_SHORT).show();
    }
}
