/*
 * Redraws the cart page on message 0, whatever the message, showing the empty view or the list
 * depending on UserSession.cartData.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import appdata.UserSession;

/** Message 0: the empty-cart view for an empty cart, else the list. */
class CartHandler extends Handler {
    final ShoppingCartFragment fragment;

    CartHandler(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null cart counts as empty.
        boolean empty = UserSession.cartData == null || UserSession.cartData.isEmpty();
        fragment.mall_shopcar_noshoping.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.mall_shopcar_listview.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            // The edit button is only hidden here, never shown again.
            fragment.editor_btn.setVisibility(View.GONE);
        }
        // The adapter may not exist yet, so it is checked before it is asked to redraw.
        if (fragment.cartadapter != null) {
            fragment.cartadapter.notifyDataSetChanged();
        }
    }
}
