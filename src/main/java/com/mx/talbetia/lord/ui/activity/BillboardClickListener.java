package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import task.CategoryDetailTask;

class BillboardClickListener implements View.OnClickListener {
    final CategoryDetailCallback callback;
    private final CategoryDetailTask task;

    BillboardClickListener(CategoryDetailCallback callback, CategoryDetailTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
    }
}
