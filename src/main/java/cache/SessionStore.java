package cache;

import com.mx.talbetia.lord.common.util.PrefsManager;

/**
 * The raw MALLINFO reply, kept in the preferences for the brand banner.
 */
public class SessionStore {
    private static final String BRAND_HEAD = "brand_head";

    public static String getBrandHead() {
        return PrefsManager.instance().preferences().getString(BRAND_HEAD, "");
    }

    public static void setBrandHead(String json) {
        PrefsManager.instance().preferences().edit().putString(BRAND_HEAD, json).commit();
    }
}
