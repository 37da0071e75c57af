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
	final StoreHomeFragment outer;
	private final ShopInfoTask result;
	private final Context context;

	BrandInfoCallback(StoreHomeFragment outer, ShopInfoTask result, Context context) {
		this.outer = outer;
		this.result = result;
		this.context = context;
	}

	@Override
	public void onSuccess() {

		// Only code 1000 with a non-empty map shows the shop info. An empty map, code 1001 or a
		// failure clears hasShopInfo; any other code leaves it unchanged.
		if (result.resultCode == 1000) {
			if (result.storeInfo != null && result.storeInfo.size() != 0) {
				outer.shopInfo = result.storeInfo;

				if (outer.shopInfo != null && outer.shopInfo.size() != 0
						&& outer.shopInfo.get("brand") != null
						&& !outer.shopInfo.get("brand").equals("")) {

					// The brand image is loaded only when a non-empty value is stored under
					// "brand".
					ImageLoader.displayImage(outer.shopInfo.get("brand").toString(),
							outer.brandImage, null);
				}
				outer.showShopInfo(outer.nameView,
						outer.introView, outer.addressView, outer.phoneView,
						outer.hoursView, outer.shareView,
						outer.collectView, outer.infoLayout,
						outer.shopInfo);
			} else {
				outer.hasShopInfo = false;
			}

		} else if (result.resultCode == 1001) {
			outer.hasShopInfo = false;
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(context,
				outer.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
		outer.hasShopInfo = false;

	}

}
