/*
 * Handles messages for GoodsDetailsActivity. A message with what 1 updates the selected-attributes
 * label and, when its bundle carries a non-empty "gid", reloads the goods info for that gid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import appdata.UserSession;
import com.mx.store55901.R;

class GoodsDetailsHandler extends Handler {
    final GoodsDetailsActivity activity;

    GoodsDetailsHandler(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            switch (message.what) {
                case 1:
                    String gid = message.getData().getString("gid");

                    this.activity.shopAttributesView.setText(this.activity.getResources().getString(R.string.the_selected_attributes) + this.activity.goodsId);

                    if (gid != null && !gid.equals("")) {
                        // The shared attribute lists are emptied before the reload, so it starts
                        // from empty lists.
                        UserSession.attributeNames.clear();
                        UserSession.attributeValues.clear();

                        this.activity.loadGoodsInfo((ViewGroup) this.activity.contentView, this.activity.goodsId, false, gid);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
