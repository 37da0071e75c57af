/*
 * Handles the BUSINESS reply by storing whether the shop is closed on the goods page and showing
 * or hiding its closed row.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;
import business.BusinessInfoTask;

/**
 * BUSINESS: 1001 while the shop is closed shows the closed row; 1000 hides it.
 */
class BusinessInfoCallback implements BaseTask {
    final GoodsDetailsActivity activity;
    private final BusinessInfoTask task;

    BusinessInfoCallback(GoodsDetailsActivity activity, BusinessInfoTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Codes other than 1000 and 1001 leave isClosed and the row unchanged.
        if (task.resultCode == 1000 || task.resultCode == 1001) {
            // For example, 1001 sets isClosed to true and 1000 sets it to false.
            activity.isClosed = task.resultCode == 1001;
            GoodsInfoCallback.show(activity.shopBusinessLayout, activity.isClosed);
        }
    }

    @Override
    public void onFailure() {
    }
}
