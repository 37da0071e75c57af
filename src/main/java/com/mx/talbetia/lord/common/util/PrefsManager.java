/*
 * Gives one shared access point to the private "store" preferences file.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * The app's preferences.
 */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager instance() {
        return INSTANCE;
    }

    public SharedPreferences preferences() {
        // Reaches the application on every call, so it needs MyApplication.onCreate to have run
        // first.
        return MyApplication.getInstance().getSharedPreferences("store", Context.MODE_PRIVATE);
    }
}
