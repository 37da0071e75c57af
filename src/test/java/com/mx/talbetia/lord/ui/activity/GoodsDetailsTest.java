/*
 * Opens GoodsDetailsActivity for gids the MallTestCase server knows. It checks the page text,
 * which rows are shown, the picture dots, the login gate on collect, add-to-cart and buy, the
 * order of the shop, price and stock checks, and the links out. Small helpers turn view state into
 * strings so one assertEquals covers many views: shown gives a 1 or 0 per id, texts joins texts
 * behind bars, and started joins the next started class name with its id and uid extras. cart runs
 * a SHOPPINGCAR request for user A and returns the stored cart as text, to confirm what was added.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mx.store55901.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import appdata.AppConfig;
import appdata.UserSession;
import callback.BaseTask;
import cart.CartTask;

public class GoodsDetailsTest extends MallTestCase {
    /**
     * What started() gives for a plain login intent: the class name followed by the id and uid
     * extras, both missing, each concatenated as null.
     */
    private static final String LOGIN = LoginActivity.class.getName() + "nullnull";

    /**
     * Builds a new activity for each gid and settles so the goods-info reply has filled the page.
     */
    private static GoodsDetailsActivity open(String gid) {
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("gid", gid)).setup().get();
        settle();
        return a;
    }

    /** 1 shown, 0 hidden. */
    private static String shown(Activity a, int... ids) {
        // Visible gives 1, anything else gives 0. For three ids where only the first is visible,
        // the result is "100".
        String s = "";
        for (int id : ids) {
            s += a.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return s;
    }

    private static String texts(GoodsDetailsActivity a, int... ids) {
        // Puts a bar before each text, so two ids reading x and y give "|x|y". That is why the
        // expected strings begin with a bar.
        String s = "";
        for (int id : ids) {
            s += "|" + text(a.contentView, id);
        }
        return s;
    }

    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Returns the latest toast, which may come from an earlier tap if this tap shows none.
     */
    private static String toast(Activity a, int id) {
        tap(a, id);
        return lastToast();
    }

    private static String started(Activity a) {
        // When nothing was started, nextStarted returns null and this method throws.
        Intent next = nextStarted(a);
        return next.getComponent().getClassName() + next.getStringExtra("id") + next.getStringExtra("uid");
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static ViewGroup dots(Activity a) {
        return (ViewGroup) a.findViewById(R.id.viewGroup);
    }

    /**
     * Fetches user A's cart with activity a as the context and settles. String.valueOf turns a
     * null cartData into "null".
     */
    private static String cart(Activity a) {
        new CartTask("", a, null, "{\"request\":\"SHOPPINGCAR\",\"param\":{\"mid\":\"55901\",\"token\":\"tokenA1\"}}")
                .execute(new BaseTask[0]);
        settle();
        return String.valueOf(UserSession.cartData);
    }

    @Test
    public void goodsInfoFillsThePage() {
        GoodsDetailsActivity a = open("101");
        // Goods 101 fills every field.
        assertEquals("|红富士苹果|￥12.50|￥15.00|12|11.50|已售 230|库存 100|鲜果时光|坏果包赔", texts(a, R.id.detail_goods_name,
                R.id.detail_price, R.id.original_price, R.id.detail_send_integral, R.id.integral_price,
                R.id.detail_saled, R.id.detail_amount, R.id.store_name, R.id.warranty_date));
        // Its integral rows and warranty show, while the sold labels, early start, attributes,
        // business-hours and in-mall rows stay hidden. Its two pictures give two dots.
        assertEquals("11100000", shown(a, R.id.send_integral_title, R.id.the_integral_price, R.id.warranty_in,
                R.id.sold_labels, R.id.start_early_time, R.id.shop_attributes_lay, R.id.shop_business_lay, R.id.shop_isinmall_lay));
        assertEquals(2, dots(a).getChildCount());
        assertTrue(a.shareUrl.endsWith("g101a.png"));
    }

    @Test
    public void rowsFollowTheGoodsAndShop() {
        GoodsDetailsActivity a = open("108");   // no price, no pictures, shop 2003 closed
        // A missing price prints as ￥0.00. The closed shop shows only the business-hours row among
        // these four ids.
        assertEquals("|￥0.00", texts(a, R.id.detail_price));
        assertEquals("0001", shown(a, R.id.send_integral_title, R.id.the_integral_price, R.id.warranty_in, R.id.shop_business_lay));
        assertEquals(0, dots(a).getChildCount());
        // Goods 105 shows the sold labels.
        assertEquals("1", shown(open("105"), R.id.sold_labels));
        a = open("106");
        // Goods 106 shows the early-start row with a day count above 9000.
        assertEquals("1", shown(a, R.id.start_early_time));
        assertTrue(Integer.parseInt(text(a.contentView, R.id.start_early_day)) > 9000);
        a = open("111");
        // Goods 111 shows the in-mall row.
        assertEquals("1", shown(a, R.id.shop_isinmall_lay));
    }

    @Test
    public void variantReloadsAndGoesToCart() {
        GoodsDetailsActivity a = open("104");
        // Goods 104 has variants, so the attributes row asks for a choice.
        assertEquals("|请选择规格", texts(a, R.id.shop_attributes));
        tap(a, R.id.shop_attributes);
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        // The popup's second child picks size M. This closes the popup and reloads price and stock
        // for that variant.
        click(((ViewGroup) popup.getContentView()).getChildAt(1));
        assertFalse(popup.isShowing());
        assertEquals("|￥69.00|库存 5|已选：M码", texts(a, R.id.detail_price, R.id.detail_amount, R.id.shop_attributes));
        loginAsA();
        // Once logged in, adding to cart sends the chosen variant, so the cart lists the name with
        // the size appended.
        tap(a, R.id.addto_cart);
        assertTrue(cart(a).contains("纯棉T恤 M码"));
    }

    @Test
    public void collectNeedsLoginAndToasts() {
        GoodsDetailsActivity a = open("101");
        // Logged out, collect starts LoginActivity with no extras. With tokenA1 the collect
        // succeeds, and with an unknown token it fails.
        tap(a, R.id.collection);
        assertEquals(LOGIN, started(a));
        loginAsA();
        assertEquals("收藏成功", toast(a, R.id.collection));
        UserSession.userInfo.put("token", "unknown");
        assertEquals("收藏失败", toast(a, R.id.collection));
        // Without a GINFO reply (no such goods) a tap sends nothing.
        UserSession.userInfo.put("token", "tokenA1");
        assertNotEquals("收藏成功", toast(open("999"), R.id.collection));
    }

    @Test
    public void addToCartNeedsLoginAndFillsCart() {
        GoodsDetailsActivity a = open("101");
        // Logged out, the tap opens login. After login the tap toasts success, and the goods then
        // appear in the cart.
        tap(a, R.id.addto_cart);
        assertEquals(LOGIN, started(a));
        loginAsA();
        assertEquals("已加入购物车", toast(a, R.id.addto_cart));
        assertTrue(cart(a).contains("红富士苹果"));
    }

    @Test
    public void buyOpensCheckoutAndClosesThePage() {
        GoodsDetailsActivity a = open("101");
        tap(a, R.id.buy);
        assertEquals(LOGIN, started(a));
        loginAsA();
        // Logged in, buy opens checkout with id and uid extras that join to 1012001, then finishes
        // the details page.
        tap(a, R.id.buy);
        assertEquals(MyCheckOrderActivity.class.getName() + "1012001", started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksRunShopThenPriceThenStock() {
        loginAsA();
        GoodsDetailsActivity a = open("108");
        String closed = a.getString(R.string.closing_time);
        // For closed-shop goods 108, add-to-cart and buy both toast the closing-time text, so the
        // shop check runs before the price check. Clearing isClosed lets the two no-price messages
        // through. Goods 105 then fails on stock, and 111 on not being in the mall.
        assertEquals(closed + closed, toast(a, R.id.addto_cart) + toast(a, R.id.buy));
        a.isClosed = false;
        assertEquals("该商品暂无价格，不能加入购物车", toast(a, R.id.addto_cart));
        assertEquals("该商品暂无价格，无法购买", toast(a, R.id.buy));
        a = open("105");
        assertEquals("库存不足库存不足", toast(a, R.id.addto_cart) + toast(a, R.id.buy));
        assertEquals("该店铺尚未入驻商城", toast(open("111"), R.id.addto_cart));
    }

    @Test
    public void dotsFollowThePager() {
        GoodsDetailsActivity a = open("104");
        // Goods 104 has at least three pictures. Jumping to item 2 without animation gives only
        // the third dot the checked drawable.
        a.viewPager.setCurrentItem(2, false);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2 ? R.drawable.ad_radio_checked : R.drawable.ad_radio_normal2,
                    shadowOf(dots(a).getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void linksOpenTheirPages() {
        // The mall's phone is set before opening, so the kefu dialog for goods 101 shows it. Goods
        // 103 later shows another number although this map is unchanged.
        UserSession.serviceContact = new HashMap<String, String>();
        UserSession.serviceContact.put("phone", "0571-88880000");
        GoodsDetailsActivity a = open("101");
        tap(a, R.id.kefu);
        assertTrue(dialog().startsWith("0571-88880000"));
        String details = HtmlGraphicDetailsActivity.class.getName() + "1012001";
        tap(a, R.id.graphic_details);
        assertEquals(details, started(a));
        // Share starts a chooser. Its wrapped intent carries the goods name as the subject.
        tap(a, R.id.right_share_btn);
        Intent share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("红富士苹果", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Clicking a pager view opens the matching entry of imageUrls as addressUrl.
        click(a.adapter.views.get(1));
        assertEquals(a.imageUrls.get(1), nextStarted(a).getStringExtra("addressUrl"));
        // Drag (0 down, 2 move) past the end.
        a.viewPager.setCurrentItem(1, false);
        // Item 1 is the last of goods 101's two pictures. The events run from x 200 down to 20 in
        // steps of 30: one down, then six moves, a leftward drag that opens the graphic details.
        for (int x = 200; x > 0; x -= 30) {
            a.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 200 ? 0 : 2, x, 100, 0));
        }
        assertEquals(details, started(a));
        assertNull(nextStarted(a));   // once per drag
        // The store name opens HomeStoreActivity with no id or uid extra; the shop id travels in
        // AppConfig.storeUid instead, and the details page finishes.
        tap(a, R.id.store_name);
        assertEquals(HomeStoreActivity.class.getName() + "nullnull", started(a));
        assertTrue(AppConfig.storeUid.equals("2001") && a.isFinishing());
        a = open("103");
        tap(a, R.id.kefu);
        assertTrue(dialog().startsWith("0571-81119999"));
        // The return button finishes the page.
        tap(a, R.id.left_return_btn);
        assertTrue(a.isFinishing());
    }
}
