package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;
import shop.ShopInMallTask;

class ShopInMallCallback implements BaseTask {
    final GoodsDetailsActivity activity;
    private final ShopInMallTask task;

    ShopInMallCallback(GoodsDetailsActivity activity, ShopInMallTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
