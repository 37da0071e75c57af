/*
 * Records in hasStarted whether the shop-in-mall lookup answered 1000, and shows the goods page's
 * shop-in-mall row only when it did not.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;
import shop.ShopInMallTask;

/**
 * SHOPINMALL: 1001 when the shop has not joined the mall shows its row; 1000 hides it.
 */
class ShopInMallCallback implements BaseTask {
    final GoodsDetailsActivity activity;
    private final ShopInMallTask task;

    ShopInMallCallback(GoodsDetailsActivity activity, ShopInMallTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Any other code leaves both the flag and the row as they were.
        if (task.resultCode == 1000 || task.resultCode == 1001) {
            activity.hasStarted = task.resultCode == 1000;
            GoodsInfoCallback.show(activity.shopInMallLayout, !activity.hasStarted);
        }
    }

    @Override
    public void onFailure() {
    }
}
