/*
 * Handles the store-info request for StoreHomeFragment. A code-1000 result with a non-empty map is
 * stored in the fragment, and its "brand" value is loaded into brandImage. showShopInfo then fills
 * the name, intro, address, phone, hours, share, collect and info views from that map. An empty
 * map, code 1001 or a failure set hasShopInfo to false, and a failure also shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store55901.R;

import callback.BaseTask;
import query.ShopInfoTask;

/**
 * 商店品牌信息回调
 */
class BrandInfoCallback implements BaseTask {
	final StoreHomeFragment fragment;
	private final ShopInfoTask result;
	private final Context context;

	BrandInfoCallback(StoreHomeFragment fragment, ShopInfoTask result, Context context) {
		this.fragment = fragment;
		this.result = result;
		this.context = context;
	}

	@Override
	public void onSuccess() {

		if (result.resultCode == 1000) {
			if (result.storeInfo != null && result.storeInfo.size() != 0) {
				fragment.shopInfo = result.storeInfo;

				// A null or empty "brand" entry only skips the image load; the text fields below
				// are still filled.
				if (fragment.shopInfo != null && fragment.shopInfo.size() != 0
						&& fragment.shopInfo.get("brand") != null
						&& !fragment.shopInfo.get("brand").equals("")) {

					ImageLoader.displayImage(fragment.shopInfo.get("brand").toString(),
							fragment.brandImage, null);
				}
				fragment.showShopInfo(fragment.nameView,
						fragment.introView, fragment.addressView, fragment.phoneView,
						fragment.hoursView, fragment.shareView,
						fragment.collectView, fragment.infoLayout,
						fragment.shopInfo);
			} else {
				fragment.hasShopInfo = false;
			}

		} else if (result.resultCode == 1001) {
			fragment.hasShopInfo = false;
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(context,
				fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
		fragment.hasShopInfo = false;

	}

}
