/*
 * Picks a shop from an explicit map or from a list position, stores its uid in the global
 * AppConfig.storeUid, and starts cls with the source tag and the shop's name.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import appdata.AppConfig;

/**
 * Opens a shop's page: the shop is map, else list.get(index); nothing happens when there is none.
 */
public class Navigator {
    public static void open(int index, Context context, Class<?> cls, String from,
                            ArrayList<LinkedTreeMap<String, Object>> list,
                            LinkedTreeMap<String, Object> map) {
        LinkedTreeMap<String, Object> shop = map;
        // An explicit map wins over the list.
        if (shop == null && list != null && index < list.size()) {
            shop = list.get(index);
        }
        if (shop == null || shop.get("uid") == null) {
            return;
        }
        // The uid is written globally before the activity starts, so the new screen can read it.
        AppConfig.storeUid = shop.get("uid").toString();
        Intent intent = new Intent(context, cls);
        intent.putExtra("FROM_LAY", from);
        // A missing name is sent as an empty string.
        intent.putExtra("store_name", shop.get("app_name") != null ? shop.get("app_name").toString() : "");
        context.startActivity(intent);
    }
}
