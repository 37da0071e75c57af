/*
 * Handles the shopping-cart request for ShoppingCartFragment. On code 1000 it shows the edit
 * button and the list. For each store group in UserSession.cartData with a non-empty "cartList",
 * it marks every item as checked and mapped to its own index in cartChecked and cartIndexes. It
 * then builds a CartAdapter over the session data and the edit_btn flags. Code 1001 shows the
 * empty view and clears cartData. Every onSuccess ends by sending message 0 to the fragment's
 * handler, and failure shows the empty view after passing cartData to LoadFailureUtil.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.LoadFailureUtil;
import com.mx.store55901.R;

import adapter.CartAdapter;
import callback.BaseTask;
import cart.CartTask;
import appdata.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车信息回调
 */
class CartLoadCallback implements BaseTask {

	final ShoppingCartFragment fragment;
	private final CartTask task;

	CartLoadCallback(ShoppingCartFragment fragment,
					 CartTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000) {
			fragment.editor_btn.setVisibility(View.VISIBLE);
			fragment.mall_shopcar_listview.setVisibility(View.VISIBLE);
			fragment.mall_shopcar_noshoping.setVisibility(View.GONE);

			for (int i = 0; i < UserSession.cartData.size(); i++) {
				if (UserSession.cartData != null && UserSession.cartData.size() != 0
						&& UserSession.cartData.get(i).get("cartList") != null
						&& !UserSession.cartData.get(i).get("cartList").equals("")
						&& UserSession.cartData.get(i).get("cartList").toString().length() != 0) {
					HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
					HashMap<String, String> indexMap = new HashMap<String, String>();
					// Keys are string indexes. For a group at position 1 with three items,
					// cartChecked gets "1" -> {"0":true,"1":true,"2":true} and cartIndexes gets
					// "1" -> {"0":"0","1":"1","2":"2"}.
					for (int k = 0; k < ((ArrayList<HashMap<String, String>>) UserSession.cartData
							.get(i).get("cartList")).size(); k++) {
						checkedMap.put(String.valueOf(k), true);
						indexMap.put(String.valueOf(k), String.valueOf(k));
					}
					UserSession.cartChecked.put(String.valueOf(i), checkedMap);
					UserSession.cartIndexes.put(String.valueOf(i), indexMap);
				}
			}

			fragment.cartadapter = new CartAdapter(fragment.context,
					UserSession.cartData, fragment.edit_btn,
					fragment.handler);
			fragment.mall_shopcar_listview.setAdapter(fragment.cartadapter);

		} else if (task.resultCode == 1001) {
			fragment.editor_btn.setVisibility(View.GONE);
			fragment.mall_shopcar_listview.setVisibility(View.GONE);
			fragment.mall_shopcar_noshoping.setVisibility(View.VISIBLE);
			UserSession.cartData.removeAll(UserSession.cartData);
		}
		fragment.handler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {
		new LoadFailureUtil().show(null,
				R.id.mall_shop_car_page, UserSession.cartData, 1);
		fragment.editor_btn.setVisibility(View.GONE);
		fragment.mall_shopcar_listview.setVisibility(View.GONE);
		fragment.mall_shopcar_noshoping.setVisibility(View.VISIBLE);
	}

}
