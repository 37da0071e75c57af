/*
 * Fills My center's order counters: on code 1000 with data it stores the reply map in the fragment
 * and writes unpay, wait and road into the pay, delivery and receive views.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;
import network.NetworkRequestTask;

/** ORDERSTATUS: on 1000 keeps the map, shows the counts. */
class OrderStatusCallback implements BaseTask {
    final MyCenterFragment activity;
    private final NetworkRequestTask task;

    OrderStatusCallback(MyCenterFragment activity, NetworkRequestTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000 && task.data != null) {
            activity.orderStatus = task.data;
            // String.valueOf shows a missing key as the text null.
            activity.payCountView.setText(String.valueOf(task.data.get("unpay")));
            activity.deliveryCountView.setText(String.valueOf(task.data.get("wait")));
            activity.receiveCountView.setText(String.valueOf(task.data.get("road")));
        }
    }

    @Override
    public void onFailure() {
    }
}
