/*
 * Applies the result of one ShopInfoTask run to StoreInfoFragment. On success it stores the task's
 * storeInfo as the fragment's cached shopInfo, then fills the header views through bindShopInfo
 * and sets the introduction, address, phone and shopkeeper text. On failure it shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.widget.Toast;

import callback.BaseTask;
import com.mx.store55901.R;
import query.ShopInfoTask;

class StoreInfoTaskCallback implements BaseTask {
    final StoreInfoFragment fragment;
    /**
     * Kept so onSuccess can read resultCode and storeInfo after the task completes.
     */
    private final ShopInfoTask task;
    private final Context context;

    StoreInfoTaskCallback(StoreInfoFragment storeInfoFragment, ShopInfoTask shopInfoTask, Context context) {
        this.fragment = storeInfoFragment;
        this.task = shopInfoTask;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // Only code 1000 with a non-empty result replaces shopInfo; other codes leave the cache and
        // views unchanged. If shopInfo stays null, the next onCreateView or refreshShopInfo
        // requests again.
        if (this.task.resultCode == 1000) {
            if (this.task.storeInfo == null || this.task.storeInfo.size() == 0) {
                return;
            }
            // The cache is set before binding, so a later onCreateView or refreshShopInfo binds
            // the same map without a request.
            this.fragment.shopInfo = this.task.storeInfo;
            // Passes the fragment's current view fields; bindShopInfo also updates the collected
            // flag from the "collect" value.
            this.fragment.bindShopInfo(this.fragment.shopLogo, this.fragment.shopNameText, this.fragment.fansNumText, this.fragment.allBabyText, this.fragment.newText, this.fragment.discountText, this.fragment.broadcastText, this.fragment.collectionText, this.fragment.shopInfo);
            // Each of the four texts is written only when its key holds a non-empty value, as in
            // onCreateView, so a missing "phone" leaves the phone text unchanged.
            if (this.fragment.shopInfo != null && this.fragment.shopInfo.size() != 0 && this.fragment.shopInfo.get("info") != null && !this.fragment.shopInfo.get("info").equals("")) {
                this.fragment.introduceText.setText(this.fragment.shopInfo.get("info").toString());
            }
            if (this.fragment.shopInfo != null && this.fragment.shopInfo.size() != 0 && this.fragment.shopInfo.get("address") != null && !this.fragment.shopInfo.get("address").equals("")) {
                this.fragment.addressText.setText(this.fragment.shopInfo.get("address").toString());
            }
            if (this.fragment.shopInfo != null && this.fragment.shopInfo.size() != 0 && this.fragment.shopInfo.get("phone") != null && !this.fragment.shopInfo.get("phone").equals("")) {
                this.fragment.telephoneText.setText(this.fragment.shopInfo.get("phone").toString());
            }
            if (this.fragment.shopInfo != null && this.fragment.shopInfo.size() != 0 && this.fragment.shopInfo.get("app_name") != null && !this.fragment.shopInfo.get("app_name").equals("")) {
                this.fragment.shopkeeperText.setText(this.fragment.shopInfo.get("app_name").toString());
            }
        }
    }

    @Override
    public void onFailure() {
        // shopInfo is left as it was.
        Toast.makeText(this.context, this.fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
