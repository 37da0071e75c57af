/*
 * Tests the my-center tab (MyCenterFragment) logged out and logged in, its logout menu, its links
 * to other pages, and AddressActivity. openCenter builds MainActivity, settles, taps tab 3 and
 * keeps the activity and the fragment in fields that tap, page, assertOpens and headWidth read.
 * STATES lists the five order-status entries; the logged-in test pairs the first three with status
 * 1 to 3. When a status tap cannot open orders, it starts nothing and shows the NONE toast. BAD
 * points at port 1 on loopback so that requests fail.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import appdata.AppConfig;
import appdata.UserSession;

public class MyCenterTest extends MallTestCase {
    private static final String NONE = "暂无订单，这里还是空的", BAD = "http://127.0.0.1:1/";
    private static final int[] STATES = {R.id.mycenter_state_nopay, R.id.mycenter_state_nodelivery,
            R.id.mycenter_state_nogoods, R.id.mycenter_state_noevaluation, R.id.mycenter_state_norefund};
    private MainActivity main;
    private MyCenterFragment f;

    private void openCenter() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3));
        f = (MyCenterFragment) main.fragments[3];
    }

    /**
     * Clicks a view in the fragment's root and returns the intent it started, or null when the tap
     * started nothing.
     */
    private Intent tap(int id) {
        click(f.rootView.findViewById(id));
        return nextStarted(main);
    }

    private String page(int id) {
        return tap(id).getComponent().getClassName();
    }

    /**
     * A from argument of null checks that the intent has no from extra. The intent is returned for
     * further checks.
     */
    private Intent assertOpens(int id, Class<?> page, String from) {
        Intent in = tap(id);
        assertEquals(page.getName(), in.getComponent().getClassName());
        assertEquals(from, in.getStringExtra("from"));
        return in;
    }

    /**
     * Width of the bitmap now shown as the head. It tells the logged-out picture, 96 wide, from a
     * saved one.
     */
    private int headWidth() {
        return ((BitmapDrawable) f.headImage.getDrawable()).getBitmap().getWidth();
    }

    private void assertStatusToasts(int id) {
        // Toasts are reset first so a toast from an earlier tap cannot pass the check.
        ShadowToast.reset();
        assertNull(tap(id));
        assertEquals(NONE, lastToast());
    }

    /**
     * The logged-out page shows the login label, the guest name and the 96-pixel head, and every
     * status entry toasts instead of opening orders.
     */
    private void assertLoggedOutPage() {
        assertEquals("登录", f.editButton.getText().toString());
        assertEquals("游客", f.accountText.getText().toString());
        assertEquals(96, headWidth());
        for (int id : STATES) {
            assertStatusToasts(id);
        }
    }

    private static ListView addresses(Intent in) {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, in).setup().get();
        settle();
        // populateItems makes the shadow ListView build its rows so their children can be read.
        shadowOf(a.addressListView).populateItems();
        return a.addressListView;
    }

    @Test
    public void loggedOutPageAsksLogin() {
        openCenter();
        assertLoggedOutPage();
        // While logged out, each login-only entry opens LoginActivity, the head image included.
        for (int id : new int[]{R.id.mycenter_editor_btn, R.id.mall_myaddress, R.id.mall_myorder,
                R.id.mall_mystore, R.id.mall_myproduct, R.id.mall_mycenter_head_image}) {
            assertEquals(LoginActivity.class.getName(), page(id));
        }
    }

    @Test
    public void loggedInPageShowsAccountCountsAndOpensOrders() {
        loginAsA();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 3 by 2 PNG saved as Base64 under HeadPortrait before opening becomes the head picture
        // the center shows.
        PrefsManager.instance().preferences().edit()
                .putString("HeadPortrait", Base64.encodeToString(png.toByteArray(), 0)).commit();
        openCenter();
        assertEquals("13800000001", f.accountText.getText().toString());
        assertEquals(3, headWidth());
        // The counts come from user A's order-status reply. The first three status entries open
        // MyOrderActivity with status 1, 2 and 3 and their own from values.
        assertEquals("2 1 3", f.payCountView.getText() + " " + f.deliveryCountView.getText() + " " + f.receiveCountView.getText());
        assertEquals("全民积分：520", f.integralView.getText().toString());
        String[] froms = {"home_unpay", "home_wait", "home_road"};
        for (int i = 0; i < 3; i++) {
            assertEquals("" + (i + 1), assertOpens(STATES[i], MyOrderActivity.class, froms[i]).getStringExtra("status"));
        }
        assertOpens(R.id.mall_myorder, MyOrderActivity.class, "home_alllist");
        assertOpens(R.id.mall_mystore, MyCollectionActivity.class, "StoreCollection");
        assertOpens(R.id.mall_myproduct, MyCollectionActivity.class, "GoodsCollection");
    }

    @Test
    public void statusTapWithoutReplyOrCountToasts() {
        loginAsA();
        // With every request failing, the center has no order status, so the pay entry toasts. An
        // order status whose wait value is empty makes the delivery entry toast as well.
        AppConfig.serverUrl = BAD;
        openCenter();
        assertStatusToasts(R.id.mycenter_state_nopay);
        f.orderStatus = new LinkedTreeMap<>();
        f.orderStatus.put("wait", "");
        assertStatusToasts(R.id.mycenter_state_nodelivery);
    }

    @Test
    public void menuLogoutResetsThePage() {
        loginAsA();
        openCenter();
        // Logged in, the edit button shows a popup menu instead of starting login. Clicking its
        // content view logs out: the menu closes, userInfo is cleared, the pay count becomes 0 and
        // the integral line is hidden.
        click(f.editButton);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        click(menu.getContentView());
        assertFalse(menu.isShowing());
        assertNull(UserSession.userInfo);
        assertEquals("0", f.payCountView.getText().toString());
        assertEquals(View.INVISIBLE, f.integralView.getVisibility());
        assertLoggedOutPage();
    }

    @Test
    public void freePagesAndMallLinksOpenWithoutLogin() {
        openCenter();
        // These pages open without login and carry no from extra. The news and movie entries pass
        // their links as addressUrl. Once links is emptied, the news entry starts nothing.
        assertOpens(R.id.mall_mymessage_box, MessageBoxActivity.class, null);
        assertOpens(R.id.mall_myafter_service, AfterServiceActivity.class, null);
        assertOpens(R.id.mall_myabout_our, AboutOurActivity.class, null);
        assertTrue(assertOpens(R.id.mall_mythefood, HtmlActivity.class, null).getStringExtra("addressUrl").endsWith("news.html"));
        assertTrue(tap(R.id.mall_mylatest_movie).getStringExtra("addressUrl").endsWith("movie.html"));
        UserSession.links = new HashMap<String, String>();
        assertNull(tap(R.id.mall_mythefood));
    }

    @Test
    public void addressListFromCenter() {
        loginAsA();
        openCenter();
        // User A has two addresses. User B's token gets none, so the list hides and the empty view
        // shows. A failed request toasts the load failure.
        ListView l = addresses(tap(R.id.mall_myaddress));
        assertEquals(2, l.getChildCount());
        assertEquals("上海市浦东新区世纪大道2号", text(l.getChildAt(1), R.id.address_text));
        UserSession.userInfo.put("token", "tokenB2");
        l = addresses(new Intent());
        assertEquals(View.GONE, l.getVisibility());
        assertEquals(View.VISIBLE, ((View) l.getParent()).findViewById(R.id.address_empty).getVisibility());
        AppConfig.serverUrl = BAD;
        addresses(new Intent());
        assertEquals("加载失败，请检查网络", lastToast());
    }

    @Test
    public void addressMarkedOnlyForChooseType0() {
        loginAsA();
        // With chooseParam 2, the second row's check mark shows only when chooseType is 0.
        for (String type : new String[]{"0", "1"}) {
            ListView l = addresses(new Intent().putExtra("chooseType", type).putExtra("chooseParam", "2"));
            assertEquals(type.equals("0") ? View.VISIBLE : View.GONE,
                    l.getChildAt(1).findViewById(R.id.address_check).getVisibility());
        }
    }
}
