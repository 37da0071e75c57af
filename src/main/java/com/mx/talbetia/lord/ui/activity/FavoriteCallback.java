package com.mx.talbetia.lord.ui.activity;

import callback.BaseTask;

class FavoriteCallback implements BaseTask {
    final GoodsDetailsActivity activity;

    FavoriteCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
