/*
 * Drives the cart tab of MainActivity under Robolectric against the server MallTestCase starts. It
 * checks the empty view, the rows grouped by shop, edit mode and deleting rows. Goods go into the
 * server cart by running AddCartTask directly. The tab is then opened, or left for tab 0 and
 * entered again through reopen, so the fragment fetches the cart again. rows flattens each shop's
 * list entry into its goods rows, and assertRows checks the row count, the checked state and the
 * delete-button visibility.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mx.store55901.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import appdata.AppConfig;
import appdata.UserSession;
import callback.BaseTask;
import cart.AddCartTask;

public class CartTest extends MallTestCase {
    private MainActivity main;

    /**
     * Builds and sets up a fresh MainActivity and settles so start-up replies arrive. It then taps
     * tab index 2 and returns the fragment stored at that index. main is kept in a field so tab
     * and reopen can reach the same activity.
     */
    private ShoppingCartFragment openCart() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(tab(2));
        return (ShoppingCartFragment) main.fragments[2];
    }

    /**
     * Finds a tab by its position among main_tabs' children, so openCart must have set main first.
     */
    private View tab(int i) {
        return ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(i);
    }

    /**
     * Switching to tab 0 and back to tab 2 makes the cart fragment fetch again after the server's
     * cart or the server URL has changed.
     */
    private void reopen() {
        click(tab(0));
        click(tab(2));
    }

    /**
     * Sends each gid as its own ADDCAR request with user A's token. Under the inline executor
     * MallTestCase installs, every request runs at once, and the single settle afterwards delivers
     * all the replies. With no gids nothing is sent, but the method still settles.
     */
    private static void addCart(String... gids) {
        for (String g : gids) {
            new AddCartTask("", null, null, "{\"request\":\"ADDCAR\",\"param\":{\"mid\":\"55901\",\"token\":\"tokenA1\",\"gid\":\""
                    + g + "\"}}").execute(new BaseTask[0]);
        }
        settle();
    }

    /**
     * The ListView has one child per shop, and each child holds that shop's goods inside
     * cart_items. populateItems makes the shadow ListView create those children; without it
     * getChildCount would stay 0. For goods 101, 102 and 104 this gives two shop children and
     * three rows in all.
     */
    private static List<View> rows(ShoppingCartFragment f) {
        ListView l = f.mall_shopcar_listview;
        shadowOf(l).populateItems();
        List<View> out = new ArrayList<View>();
        for (int i = 0; i < l.getChildCount(); i++) {
            ViewGroup items = l.getChildAt(i).findViewById(R.id.cart_items);
            for (int k = 0; k < items.getChildCount(); k++) {
                out.add(items.getChildAt(k));
            }
        }
        return out;
    }

    /**
     * Checks the total first, then every row. With n of 0 the loop runs no times.
     */
    private static void assertRows(List<View> rows, int n, int deleteVisibility) {
        assertEquals(n, rows.size());
        for (View r : rows) {
            assertTrue(((CheckBox) r.findViewById(R.id.cart_goods_check)).isChecked());
            assertEquals(deleteVisibility, r.findViewById(R.id.cart_goods_delete).getVisibility());
        }
    }

    /**
     * The empty state shows the no-goods view and hides both the list and the edit button.
     */
    private static void assertEmptyView(ShoppingCartFragment f) {
        assertEquals(View.VISIBLE, f.mall_shopcar_noshoping.getVisibility());
        assertEquals(View.GONE, f.mall_shopcar_listview.getVisibility());
        assertEquals(View.GONE, f.editor_btn.getVisibility());
    }

    @Test
    public void loggedOutShowsEmptyCartAndSendsNothing() {
        // Logged out, the cart opens empty, and cartData stays null because no cart reply was
        // stored.
        assertEmptyView(openCart());
        assertNull(UserSession.cartData);
    }

    @Test
    public void cartListsByShopAllCheckedAndReloadsOnReturn() {
        loginAsA();
        addCart("101", "102", "104");
        ShoppingCartFragment f = openCart();
        assertEquals(View.VISIBLE, f.editor_btn.getVisibility());
        List<View> rows = rows(f);
        assertEquals(2, f.mall_shopcar_listview.getChildCount());
        // Outside edit mode every row starts checked and its delete button is gone.
        assertRows(rows, 3, View.GONE);
        assertEquals("纯棉T恤", text(rows.get(2), R.id.cart_goods_name));
        // A fourth item appears only after the tab is left and entered again; the rows list taken
        // earlier is not reused.
        addCart("103");
        reopen();
        assertRows(rows(f), 4, View.GONE);
    }

    @Test
    public void emptyCart1001AndFailureShowEmptyView() {
        loginAsA();
        ShoppingCartFragment f = openCart();
        assertEmptyView(f);
        addCart("101");
        reopen();
        assertEquals(View.VISIBLE, f.mall_shopcar_listview.getVisibility());
        // A connection to port 1 on loopback is refused, so the next reload toasts the load
        // failure and falls back to the empty view, even though the list was visible before.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        reopen();
        assertEquals("加载失败，请检查网络", lastToast());
        assertEmptyView(f);
    }

    @Test
    public void editDeletesRowsAndDoneChecksAllAgain() {
        loginAsA();
        addCart("101", "102", "104");
        ShoppingCartFragment f = openCart();
        // Entering edit mode changes the button label and makes the delete buttons visible.
        click(f.editor_btn);
        assertEquals("完成", f.editor_btn_text.getText().toString());
        List<View> rows = rows(f);
        click(rows.get(0).findViewById(R.id.cart_goods_check));
        // Unchecking the first row is stored in UserSession.cartChecked under "0" and then "0".
        assertFalse(UserSession.cartChecked.get("0").get("0"));
        click(rows.get(2).findViewById(R.id.cart_goods_delete));
        assertEquals(2, rows(f).size());
        // Leaving edit mode restores the label and checks every remaining row again.
        click(f.editor_btn);
        assertEquals("编辑", f.editor_btn_text.getText().toString());
        assertRows(rows(f), 2, View.GONE);
        click(f.editor_btn);
        // Reloading the tab while in edit mode returns to normal mode, so the delete buttons are
        // hidden again.
        reopen();
        assertRows(rows(f), 2, View.GONE);
        click(f.editor_btn);
        assertRows(rows(f), 2, View.VISIBLE);
        // Deleting the first row twice empties the two-row cart, so the empty view returns.
        click(rows(f).get(0).findViewById(R.id.cart_goods_delete));
        click(rows(f).get(0).findViewById(R.id.cart_goods_delete));
        assertEmptyView(f);
    }

    @Test
    public void goShoppingOpensCategoryTab() {
        // Needs no login: the empty cart's go-shopping link switches to tab 0 and adds that
        // fragment.
        ShoppingCartFragment f = openCart();
        click(f.mall_shopcar_go_shopping);
        assertEquals(0, main.currentTab);
        assertTrue(main.fragments[0].isAdded());
    }
}
