/*
 * Opens the category detail's "ad_url" in HtmlActivity when the billboard is tapped.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import task.CategoryDetailTask;

/**
 * Opens the detail's "ad_url" in HtmlActivity.
 */
class BillboardClickListener implements View.OnClickListener {
    final CategoryDetailCallback callback;
    private final CategoryDetailTask task;

    BillboardClickListener(CategoryDetailCallback callback, CategoryDetailTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The detail is read at tap time, not when the listener is built, so the current reply is
        // used.
        Object url = task.detail.get("ad_url");
        // A missing or empty URL makes the tap do nothing.
        if (url != null && url.toString().length() != 0) {
            v.getContext().startActivity(new Intent(v.getContext(), HtmlActivity.class)
                    .putExtra("addressUrl", url.toString()));
        }
    }
}
