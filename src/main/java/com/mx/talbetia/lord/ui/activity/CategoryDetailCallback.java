/*
 * Handles the TYPETWO reply for CategoryFragment: on code 1000 with data it takes the son list
 * from the detail map, binds a new CategorySonAdapter to the detail list, loads the ad image into
 * the billboard and wires its click. Empty, 1001 and failed replies only clear detailLoading, with
 * a toast on failure.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;

import java.util.ArrayList;

import adapter.CategorySonAdapter;
import callback.BaseTask;
import task.CategoryDetailTask;

class CategoryDetailCallback implements BaseTask {
    private final CategoryDetailTask task;
    final CategoryFragment fragment;

    CategoryDetailCallback(final CategoryFragment fragment, final CategoryDetailTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            if (task.detail != null
                    && task.detail.size() != 0) {
                fragment.detailData = (ArrayList<LinkedTreeMap<String, Object>>) task.detail
                        .get("son");
                if (fragment.sonAdapter != null) {
                    fragment.sonAdapter = null;
                }
                // A fresh adapter replaces any earlier one so the list shows this type's children
                // rather than the previous type's.
                fragment.sonAdapter = new CategorySonAdapter(
                        fragment.context, fragment.detailData);
                fragment.detailList.setAdapter(fragment.sonAdapter);

                if (task.detail.get("ad_img") != null) {
                    fragment.loadImage(task.detail.get("ad_img").toString(),
                            fragment.billboardImage, ImageView.ScaleType.FIT_XY);
                }
                // The click listener is attached even when ad_img is missing; it is built from
                // this callback and the task.
                fragment.billboardImage.setOnClickListener(new BillboardClickListener(this, task));
            } else {
                fragment.detailLoading = false;
            }
        } else if (task.resultCode == 1001) {
            fragment.detailLoading = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.context, R.string.failure, Toast.LENGTH_SHORT).show();
        fragment.detailLoading = false;
    }
}
