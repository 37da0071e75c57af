/*
 * Handles the item-list request for StoreHomeFragment, and every outcome first hides the loading
 * dialog. A code-1000 result with items is stored, the item layout is shown, and showItems renders
 * the items into itemContainer. Code 1001, an empty list or a failure hide the item layout and set
 * hasItems to false; a failure also shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.store55901.R;

import callback.BaseTask;
import shop.ItemListTask;

/**
 * 商店信息回调
 */
class ResultListCallback implements BaseTask {
	final StoreHomeFragment fragment;
	private final ItemListTask result;
	private final Context context;

	ResultListCallback(StoreHomeFragment fragment, ItemListTask result, Context context) {
		this.fragment = fragment;
		this.result = result;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// 隐藏对话框图标
		fragment.loadingDialog.hide();

		if (result.resultCode == 1000) {
			// A null list and an empty list are handled the same way.
			if (result.itemList != null && result.itemList.size() != 0) {
				fragment.itemList = result.itemList;
				fragment.itemLayout.setVisibility(View.VISIBLE);
				fragment.showItems(context,
						fragment.itemList, fragment.itemContainer);
			} else {
				fragment.itemLayout.setVisibility(View.GONE);
				fragment.hasItems = false;
			}

		} else if (result.resultCode == 1001) {
			fragment.itemLayout.setVisibility(View.GONE);
			fragment.hasItems = false;
		}

	}

	@Override
	public void onFailure() {
		// 隐藏对话框图标
		fragment.loadingDialog.hide();
		fragment.itemLayout.setVisibility(View.GONE);
		Toast.makeText(context,
				fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
		fragment.hasItems = false;

	}

}
