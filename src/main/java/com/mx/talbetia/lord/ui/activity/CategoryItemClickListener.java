package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a type loads its subtypes in place of the shown ones.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadDetail(true, fragment.typeData.get(position).get("id").toString());
    }
}
