/*
 * Tests that drive HomeStoreActivity under Robolectric and check what its tabs show and which
 * intents they start. Each test picks a shop by setting the static AppConfig.storeUid before the
 * activity is built. It then reads the fragments in a.tabs by index: 0 is the home tab, 1 is all
 * goods and 2 is the shop info tab. Static state such as AppConfig.storeUid and
 * UserSession.goodsList is overwritten or cleared here, so it carries over between calls.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import com.mx.store55901.R;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import appdata.*;

public class StoreTest extends MallTestCase {
    private HomeStoreActivity a;

    /**
     * The uid is set before the activity is built. Each call replaces a, so started() and
     * nextStarted(a) afterwards only see intents from the newest activity.
     */
    private StoreHomeFragment open(String uid) {
        AppConfig.storeUid = uid;
        a = Robolectric.buildActivity(HomeStoreActivity.class, new Intent().putExtra("store_name", "店")).setup().get();
        settle();
        return (StoreHomeFragment) a.tabs[0];
    }

    // The latest CustomDialog's message.
    static String message() {
        // The message is read as the first child of the first child of the dialog's content view.
        // Any other dialog layout makes these casts throw.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    Intent started(Class<?> cls) {
        Intent i = nextStarted(a);
        // This fails with a NullPointerException rather than an assertion if the started intent
        // has no explicit component.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void homeShowsShopItemsSections() throws Exception {
        StoreHomeFragment h = open("2001");
        // The title comes from the "store_name" extra "店" and the name view holds "鲜果时光", so their
        // concatenation is "店鲜果时光".
        assertEquals("店鲜果时光", text(h.getView(), R.id.title_name) + h.nameView.getText());
        assertTrue(loads(h.brandImage, server.url() + "img/brand1.png"));
        assertEquals("鲜榨果汁", h.secondSectionName.getText().toString());
        assertTrue(h.secondSection.isShown());
        click(h.itemContainer.getChildAt(1));
        assertEquals("112", nextStarted(a).getStringExtra("gid"));
        // Shop 2005 is expected to show neither the item layout nor the section layout.
        h = open("2005");
        assertFalse(h.itemLayout.isShown() || h.sectionLayout.isShown());
    }

    @Test
    public void closedShopShowsHours() {
        assertEquals(View.VISIBLE, open("2003").closedView.getVisibility());
        assertTrue(message().contains("00:00\t\t~\t\t00:00"));
        // For a shop that does not exist, the closed-hours dialog falls back to a fixed text
        // instead of a list of hours.
        open("2009"); // no such shop, no hours
        assertEquals("店主没有标明营业时间", message());
    }

    @Test
    public void allGoodsListReloadsReturns() {
        click(open("2001").infoLayout);
        // The all-goods row on the info tab switches the activity to tab 1.
        click(a.tabs[2].getView().findViewById(R.id.store_contactseller_allbaby_lay));
        StoreAllGoodsFragment g = (StoreAllGoodsFragment) a.tabs[1];
        click(g.adapter.getView(0, null, g.listView));
        assertEquals("101", nextStarted(a).getStringExtra("gid"));
        // The shared list is cleared first so that the size check proves the pull filled it again.
        UserSession.goodsList.clear();
        BrandTest.pull(g.pullToRefreshView);
        assertEquals(4, UserSession.goodsList.size());
        UserSession.goodsList.clear();
        BrandTest.scrollToEnd(g.listView);
        // After the shared list is cleared again and the list is scrolled to its end, the adapter
        // is still expected to report 4 rows.
        assertEquals(4, g.adapter.getCount());
        click(g.getView().findViewById(R.id.left_return_btn));
        assertTrue(a.tabs[0].isVisible());
        open("2009");
        assertEquals(View.VISIBLE, ((StoreAllGoodsFragment) a.tabs[1]).noGoodsText.getVisibility());
    }

    @Test
    public void infoTabActions() {
        StoreHomeFragment h = open("2001");
        click(h.infoLayout);
        StoreInfoFragment i = (StoreInfoFragment) a.tabs[2];
        View v = i.getView();
        // While logged out, following the shop opens LoginActivity with "from" set to this
        // activity's name.
        click(i.collectionText); // logged out
        assertEquals("HomeStoreActivity", started(LoginActivity.class).getStringExtra("from"));
        loginAsA();
        click(i.collectionText);
        assertEquals("已关注", i.collectionText.getText().toString());
        click(v.findViewById(R.id.store_service_telephone_log));
        assertEquals("tel:0571-81110001", nextStarted(a).getDataString());
        click(v.findViewById(R.id.store_qrcode_log));
        assertEquals("鲜果时光", started(BarCodeTestActivity.class).getStringExtra("app_name"));
        click(v.findViewById(R.id.store_business_hours));
        assertEquals("\t\t00:00\t\t~\t\t24:00\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(i.addressText);
        // Button -1 is DialogInterface.BUTTON_POSITIVE, which confirms navigating to the address.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(-1));
        assertEquals("杭州市西湖区文三路1号", started(MapNavigationActivity.class).getStringExtra("address"));
        click(v.findViewById(R.id.store_contactseller_discount_lay));
        assertTrue(a.tabs[1].isVisible());
        click(h.infoLayout);
        // The info tab is opened again first, so its return button is tested on its own to go back
        // to the home tab.
        click(v.findViewById(R.id.left_return_btn));
        assertTrue(h.isVisible());
    }
}
