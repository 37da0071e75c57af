package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;

class AddCartCallback implements BaseTask {
    final GoodsDetailsActivity activity;

    AddCartCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
