/*
 * Sends STOREINFO and exposes the reply's object as storeInfo, which is null when the result is
 * not a JSON object.
 */
package query;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import network.NetworkRequestTask;

/**
 * STOREINFO: the shop's profile.
 */
public class ShopInfoTask extends NetworkRequestTask {
    public LinkedTreeMap<String, Object> storeInfo;

    public ShopInfoTask(String prompt, Context context, ViewGroup container, String json, boolean ballon) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        storeInfo = data;
        // Returning true lets any parsed reply code reach onSuccess, so callers have to check
        // resultCode.
        return true;
    }
}
