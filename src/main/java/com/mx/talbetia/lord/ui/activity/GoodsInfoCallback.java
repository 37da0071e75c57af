package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;
import goods.GoodsInfoTask;

class GoodsInfoCallback implements BaseTask {
    final GoodsDetailsActivity activity;
    private final GoodsInfoTask task;

    GoodsInfoCallback(GoodsDetailsActivity activity, GoodsInfoTask task) {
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
