/*
 * Toggles the shopping cart between browsing and editing. It uses "but_List" or "no_but_List" in
 * the fragment's edit_btn list as the mode flag, which CartAdapter also receives. Leaving edit
 * mode relabels the button, swaps the flag, marks every item of each non-empty store group as
 * checked again in UserSession, and signals the handler. Entering edit mode only relabels the
 * button and swaps the flag. Both paths redraw the adapter.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store55901.R;

import appdata.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

class EditToggleListener implements View.OnClickListener {

	final ShoppingCartFragment fragment;

	EditToggleListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// edit_btn starts empty after init_view, so the first click takes the else branch and adds
		// "but_List". From then on, one flag is present at a time.
		if (fragment.edit_btn.contains("but_List")) {
			// 完成
			fragment.editor_btn_text.setText(fragment.getResources().getString(R.string.the_editor));
			fragment.edit_btn.add("no_but_List");
			fragment.edit_btn.remove("but_List");

			for (int i = 0; i < UserSession.cartData.size(); i++) {
				if (UserSession.cartData != null && UserSession.cartData.size() != 0
						&& UserSession.cartData.get(i).get("cartList") != null
						&& !UserSession.cartData.get(i)
								.get("cartList").equals("")
						&& UserSession.cartData.get(i)
								.get("cartList").toString()
								.length() != 0) {
					HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
					HashMap<String, String> indexMap = new HashMap<String, String>();
					for (int k = 0; k < ((ArrayList<HashMap<String, String>>) UserSession.cartData
							.get(i).get("cartList")).size(); k++) {
						checkedMap.put(String.valueOf(k), true);
						indexMap.put(String.valueOf(k), String.valueOf(k));
					}
					UserSession.cartChecked.put(String.valueOf(i), checkedMap);
					UserSession.cartIndexes.put(String.valueOf(i), indexMap);
				}

			}
			fragment.handler.sendEmptyMessage(0);

		} else {
			// 编辑
			fragment.editor_btn_text.setText(fragment.getResources().getString(R.string.the_confirm));
			fragment.edit_btn.add("but_List");
			fragment.edit_btn.remove("no_but_List");

		}
		fragment.cartadapter.notifyDataSetChanged();
	}
}
