/*
 * Handles the MALLTYPE reply for CategoryFragment: it stores the task's types on the fragment,
 * binds them to the type list, and on code 1000 with data starts the detail load for the first
 * type and wires item clicks. Empty, 1001 and failed replies clear typeLoading; a failure also
 * shows a toast and still binds or refreshes the adapter.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55901.R;

import adapter.CategoryTypeAdapter;
import callback.BaseTask;
import task.CategoryTask;

class CategoryTypeCallback implements BaseTask {
    private final CategoryTask task;
    final CategoryFragment fragment;

    CategoryTypeCallback(final CategoryFragment fragment, final CategoryTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        fragment.typeData = task.types;
        // A new list gets a new adapter on the current list view; one kept from an earlier reply
        // holds the old list and may sit on a list view that is gone.
        if (fragment.typeAdapter == null || fragment.typeData != null) {
            fragment.typeAdapter = new CategoryTypeAdapter(
                    fragment.context, fragment.typeData);
            fragment.typeList.setAdapter(fragment.typeAdapter);
        } else {
            fragment.typeAdapter.notifyDataSetChanged();
        }
        if (task.resultCode == 1000) {
            if (fragment.typeData != null
                    && fragment.typeData.size() != 0) {
                // The first type is loaded by default, so entry 0 must carry an id.
                fragment.loadDetail(true, fragment.typeData.get(0).get("id")
                        .toString());
                fragment.typeList.setOnItemClickListener(new CategoryItemClickListener(fragment));
            } else {
                fragment.typeLoading = false;
            }
        } else if (task.resultCode == 1001) {
            fragment.typeLoading = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.context, R.string.failure, Toast.LENGTH_SHORT).show();
        fragment.typeLoading = false;
        // Unlike onSuccess, an existing adapter is kept and only notified here.
        if (fragment.typeAdapter == null) {
            fragment.typeAdapter = new CategoryTypeAdapter(
                    fragment.context, fragment.typeData);
            fragment.typeList.setAdapter(fragment.typeAdapter);
        } else {
            fragment.typeAdapter.notifyDataSetChanged();
        }
    }
}
