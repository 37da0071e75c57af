/*
 * Robolectric tests for the brand tab of MainActivity, run against the test server that
 * MallTestCase provides. Each test opens the tab through tab(). They then check how shop rows and
 * recommended tiles are filled, what taps open, how pulling and scrolling to the end reload
 * UserSession.shopList, and how tile images fall back.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.mx.store55901.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import java.util.ArrayList;
import appdata.*;
import task.ShopListTask;

public class BrandTest extends MallTestCase {
    private MainActivity m;

    /**
     * Starts MainActivity, lets pending work settle, taps the second tab and returns the fragment
     * it shows.
     */
    private BrandFragment tab() {
        m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(((ViewGroup) m.findViewById(R.id.main_tabs)).getChildAt(1));
        return (BrandFragment) m.fragments[1];
    }

    static void pull(View v) {
        // Action codes 0, 2 and 1 at x 50; the 400px drag from y 10 to 410 clears the pull
        // threshold.
        for (int[] e : new int[][]{{0, 10}, {2, 410}, {1, 410}}) { // down, move, up
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        settle();
    }

    // The list's own listener hears a scroll stop at the end.
    static void scrollToEnd(AbsListView list) {
        // The fragment's scroll listener is read from the list's private field, so the test can
        // drive it directly.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        // First row 2 plus 5 visible rows reaches the total of 7, so the last row is on screen.
        l.onScroll(list, 2, 5, 7);
        l.onScrollStateChanged(list, 0); // idle
        settle();
    }

    @Test
    public void shopListFillsRowsAndTiles() {
        BrandFragment f = tab();
        // Row 3 of the four served shops, and the first tile's name, come from the initial load.
        assertEquals("无图便利店", text(f.brandAdapter.getView(3, null, f.brandList), R.id.item_goods_name));
        assertEquals("鲜果时光", f.recommendName1.getText().toString());
        f.loadShopList("北京", "", "", null, false); // none there: 1001
        settle();
        assertEquals(View.VISIBLE, f.noGoodsText.getVisibility());
        // Port 1 on loopback refuses connections, so the request fails and the earlier four rows
        // must stay.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        f.loadShopList("0", "", "", null, false);
        settle();
        assertEquals(m.getString(R.string.failure), lastToast());
        assertEquals(4, f.brandAdapter.getCount());
    }

    @Test
    public void tapsOpenTheirStore() {
        BrandFragment f = tab();
        View head = f.brandList.getAdapter().getView(0, null, f.brandList);
        View[] taps = {head.findViewById(R.id.mall_brand_recommended_imag),
                head.findViewById(R.id.brand_recommended_lay2), f.brandAdapter.getView(2, null, f.brandList)};
        String[] shops = {"鲜果时光2001", "潮流服饰2002", "深夜书房2003"};
        for (int k = 0; k < 3; k++) {
            click(taps[k]);
            Intent i = nextStarted(m);
            assertEquals(HomeStoreActivity.class.getName(), i.getComponent().getClassName());
            // Name and uid are joined so that one comparison checks both the extra and the global
            // uid.
            assertEquals(shops[k], i.getStringExtra("store_name") + AppConfig.storeUid);
        }
    }

    @Test
    public void pullAndScrollEndReload() {
        BrandFragment f = tab();
        // Clearing first shows that each gesture, and not the earlier load, brings the four shops
        // back.
        UserSession.shopList.clear();
        pull(f.refreshView);
        assertEquals(4, UserSession.shopList.size());
        UserSession.shopList.clear();
        scrollToEnd(f.brandList);
        assertEquals(4, UserSession.shopList.size());
    }

    @Test
    public void comingBackRefillsListAndTiles() throws Exception {
        BrandFragment f = tab();
        ViewGroup tabs = (ViewGroup) m.findViewById(R.id.main_tabs);
        click(tabs.getChildAt(0));
        click(tabs.getChildAt(1));
        assertEquals(6, f.brandList.getAdapter().getCount()); // head, 4 shops, footer
        assertEquals("鲜果时光", f.recommendName1.getText().toString());
        ImageView banner = (ImageView) f.brandList.getAdapter().getView(0, null, f.brandList)
                .findViewById(R.id.mall_brand_recommended_imag);
        assertTrue(loads(banner, server.url() + "img/shop1.png"));
        // The first load may still be on its way; the placeholder shows until it is in.
        for (int i = 0; i < 150 && Shadows.shadowOf(banner.getDrawable()).getCreatedFromResId() == R.drawable.no_picture; i++) {
            Thread.sleep(20);
            settle();
        }
        // After up to 150 waits of 20ms, about three seconds, the loaded image must have replaced
        // the placeholder.
        assertNotEquals(R.drawable.no_picture, Shadows.shadowOf(banner.getDrawable()).getCreatedFromResId());
    }

    static ArrayList<LinkedTreeMap<String, Object>> shops(String json) {
        return JsonUtil.fromJson(json, new TypeToken<ArrayList<LinkedTreeMap<String, Object>>>() {});
    }

    @Test
    public void tileRulesAndEmptyList() {
        BrandFragment f = tab();
        ImageView v = f.recommendImage1;
        TextView n = f.recommendName1;
        // A shop's first threegood picture is preferred over its pic.
        f.bindRecommend(0, v, n, shops("[{app_name:A,pic:s,threegood:[{picture:g}]}]"));
        assertTrue(MyApplication.getInstance().imageLoader.getLoadingUriForView(v).startsWith("g_"));
        // An empty threegood picture falls back to pic.
        f.bindRecommend(0, v, n, shops("[{app_name:'',pic:s,threegood:[{picture:''}]}]"));
        assertTrue(MyApplication.getInstance().imageLoader.getLoadingUriForView(v).startsWith("s_"));
        // With neither picture, the placeholder is shown, and an empty or missing name leaves the
        // earlier "A" in place.
        f.bindRecommend(0, v, n, shops("[{pic:''}]"));
        assertEquals(R.drawable.no_picture, Shadows.shadowOf(v.getDrawable()).getCreatedFromResId());
        assertEquals("A", n.getText().toString());

        // A task with code 1000 is set up by hand so the callback runs without a request.
        ShopListTask t = new ShopListTask("", m, null, "", "0", false);
        t.resultCode = 1000;
        // Seven shops, with the sixth named s6, check that tile 6 takes list index 5.
        UserSession.shopList = shops("[{},{},{},{},{},{app_name:s6},{app_name:s7}]");
        new BrandListCallback(f, t).onSuccess();
        assertEquals("s6", f.recommendName6.getText().toString());
        // An emptied list must bring up the no-goods text.
        UserSession.shopList.clear();
        new BrandListCallback(f, t).onSuccess();
        assertEquals(View.VISIBLE, f.noGoodsText.getVisibility());
    }
}
