/*
 * Click handler that passes index 0 to the cart fragment's listener; in MainActivity that call
 * reaches showTab(0).
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/** Go shopping: the Category tab. */
class GoShoppingListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    GoShoppingListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onItemChanged(0);
    }
}
