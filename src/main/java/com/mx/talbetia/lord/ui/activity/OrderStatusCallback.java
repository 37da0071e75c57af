package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;
import network.NetworkRequestTask;

class OrderStatusCallback implements BaseTask {
    final MyCenterFragment activity;
    private final NetworkRequestTask task;

    OrderStatusCallback(MyCenterFragment activity, NetworkRequestTask task) {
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
