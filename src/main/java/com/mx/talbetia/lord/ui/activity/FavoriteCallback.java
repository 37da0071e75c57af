/*
 * Shows a short toast on the goods page when the favorite request ends, the success text from
 * onSuccess or the failed text from onFailure, using the goods page as the toast's context.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55901.R;

import callback.BaseTask;

/**
 * AFAV: toasts whether it went through.
 */
class FavoriteCallback implements BaseTask {
    final GoodsDetailsActivity activity;

    FavoriteCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, R.string.collection_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, R.string.collection_failed, Toast.LENGTH_SHORT).show();
    }
}
