package shop;

import android.content.Context;

import network.NetworkRequestTask;

/**
 * SHOPINMALL: 1000 when the shop has joined the mall, 1001 when not.
 */
public class ShopInMallTask extends NetworkRequestTask {

    public ShopInMallTask(String prompt, Context context, String json) {
        super(prompt, context, null, json);
    }
}
