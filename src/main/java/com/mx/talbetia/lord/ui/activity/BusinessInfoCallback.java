package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;
import business.BusinessInfoTask;

class BusinessInfoCallback implements BaseTask {
    final GoodsDetailsActivity activity;
    private final BusinessInfoTask task;

    BusinessInfoCallback(GoodsDetailsActivity activity, BusinessInfoTask task) {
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
