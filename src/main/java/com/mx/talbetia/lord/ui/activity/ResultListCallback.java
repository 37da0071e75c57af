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
	final StoreHomeFragment outer;
	private final ItemListTask result;
	private final Context context;

	ResultListCallback(StoreHomeFragment outer, ItemListTask result, Context context) {
		this.outer = outer;
		this.result = result;
		this.context = context;
	}

	/**
	 * Hides the loading dialog for every outcome. The item area is shown only for code 1000 with a
	 * non-empty list; an empty list, code 1001 or a failure hides it and clears hasItems.
	 */
	@Override
	public void onSuccess() {
		// 隐藏对话框图标
		outer.loadingDialog.hide();

		if (result.resultCode == 1000) {
			if (result.itemList != null && result.itemList.size() != 0) {
				outer.itemList = result.itemList;
				outer.itemLayout.setVisibility(View.VISIBLE);
				outer.showItems(context,
						outer.itemList, outer.itemContainer);
			} else {
				outer.itemLayout.setVisibility(View.GONE);
				outer.hasItems = false;
			}

		} else if (result.resultCode == 1001) {
			outer.itemLayout.setVisibility(View.GONE);
			outer.hasItems = false;
		}

	}

	@Override
	public void onFailure() {
		// 隐藏对话框图标
		outer.loadingDialog.hide();
		outer.itemLayout.setVisibility(View.GONE);
		Toast.makeText(context,
				outer.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
		outer.hasItems = false;

	}

}
