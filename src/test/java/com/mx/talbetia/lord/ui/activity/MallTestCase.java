package com.mx.talbetia.lord.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import appdata.AppConfig;
import appdata.UserSession;
import mallstub.MallServer;

/**
 * Starts the mall's stand-in server for each test (or uses the one the system property
 * "mall.server" names) and resets the session. Requests run inline, and settle() delivers their
 * replies on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestCase {
    protected MallServer server;

    @Before
    public void startServer() {
        String external = System.getProperty("mall.server");
        server = external == null ? MallServer.start(0) : null;
        AppConfig.serverUrl = external == null ? server.url() : external;
        AppConfig.storeUid = "";
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UserSession.userInfo = null;
        UserSession.goodsList = null;
        UserSession.shopList = null;
        UserSession.cartData = null;
        UserSession.businessHours = null;
        UserSession.links = null;
        UserSession.serviceContact = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs what the main thread has queued, replies included. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs user A in as LoginActivity leaves it. */
    protected static void loginAsA() {
        UserSession.userInfo = new HashMap<String, String>();
        UserSession.userInfo.put("token", "tokenA1");
        UserSession.userInfo.put("cid", "3001");
        UserSession.userInfo.put("phone", "13800000001");
        PrefsManager.instance().preferences().edit().putString("phone_account", "13800000001").commit();
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** True once the shared loader loads url into v (or has it in memory). */
    protected static boolean loads(ImageView v, String url) throws Exception {
        com.nostra13.universalimageloader.core.ImageLoader l = MyApplication.getInstance().imageLoader;
        for (int i = 0; i < 150; i++, Thread.sleep(20), settle()) {
            if (url.equals(l.getLoadingUriForView(v))) return true;
            for (String k : l.getMemoryCache().keys()) if (k.startsWith(url + "_")) return true;
        }
        return false;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
