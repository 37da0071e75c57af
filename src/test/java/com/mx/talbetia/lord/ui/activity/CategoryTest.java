/*
 * Checks the category tab (CategoryFragment) and the goods list screen (CommonGoodsListActivity)
 * against the server MallTestCase starts. The fragment loads a type list, the first type's
 * subtypes and a billboard image. Tapping a type swaps in its subtypes, and tapping a subtype
 * starts the goods list with that subtype's id. The same list screen also runs keyword searches.
 * The helpers read adapter rows by building their views directly and trigger paging with a faked
 * scroll to the end, so the tests can assert on the loading flag and on adapter state.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store55901.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import appdata.AppConfig;
import appdata.UserSession;

public class CategoryTest extends MallTestCase {
    private MainActivity main;

    /**
     * Needs no tab tap: the tests find the category data already loaded after setup and one
     * settle.
     */
    private CategoryFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return (CategoryFragment) main.fragments[0];
    }

    /**
     * Builds row i's view with no view to reuse and no parent. An id of 0 means the row view
     * itself is the TextView; any other id is looked up inside the row.
     */
    private static String row(android.widget.ListAdapter a, int i, int id) {
        View v = a.getView(i, null, null);
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }

    /**
     * Starts the list screen with an intent from the category screen or one built in the test,
     * then settles so the first page has arrived.
     */
    private CommonGoodsListActivity list(Intent i) {
        CommonGoodsListActivity a = Robolectric.buildActivity(CommonGoodsListActivity.class, i).setup().get();
        settle();
        return a;
    }

    /**
     * Moves the selection to the last item and lays the list out 320 by 2000 so the end is on
     * screen. It then sends a touch scroll followed by idle, the pair the activity's scroll
     * listener reacts to. In subtypeListsItsGoodsAndLoadsMore, loading is true right after this
     * call and false after settle.
     */
    private static void scrollEnd(CommonGoodsListActivity a) {
        a.goodsListView.setSelection(a.goodsListView.getCount() - 1);
        a.goodsListView.layout(0, 0, 320, 2000);
        a.onScrollStateChanged(a.goodsListView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        a.onScrollStateChanged(a.goodsListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tabLoadsTypesAndFirstDetail() throws Exception {
        CategoryFragment f = open();
        // The first type loads by default: three types, three subtypes and the ad1.png billboard.
        assertEquals(3, f.typeList.getAdapter().getCount());
        assertEquals("服饰", row(f.typeAdapter, 1, 0));
        assertEquals(3, f.sonAdapter.getCount());
        assertEquals("水果", row(f.sonAdapter, 0, R.id.category_son_name));
        assertTrue(loads(f.billboardImage, server.url() + "img/ad1.png"));
    }

    @Test
    public void failureLeavesListsEmptyUntilComingBack() {
        String url = AppConfig.serverUrl;
        // Any request to port 1 on loopback fails. The first load therefore toasts the failure,
        // leaves the type adapter empty and never creates the subtype adapter.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        CategoryFragment f = open();
        assertEquals("加载失败，请检查网络", lastToast());
        assertEquals(0, f.typeList.getAdapter().getCount());
        assertNull(f.sonAdapter);
        // After the URL is restored, leaving for tab 1 and returning to tab 0 fetches the types
        // again.
        AppConfig.serverUrl = url;
        click(((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1));
        click(((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0));
        assertEquals(3, f.typeList.getAdapter().getCount());
    }

    @Test
    public void typeTapReplacesSubtypes() throws Exception {
        CategoryFragment f = open();
        // Position 1 is the second type. Its two subtypes replace the first type's three, and the
        // billboard switches to ad2.png.
        f.typeList.performItemClick(null, 1, 1);
        settle();
        assertEquals(2, f.sonAdapter.getCount());
        assertEquals("上衣", row(f.sonAdapter, 0, R.id.category_son_name));
        assertTrue(loads(f.billboardImage, server.url() + "img/ad2.png"));
    }

    @Test
    public void billboardOpensAdLink() {
        CategoryFragment f = open();
        // The billboard opens HtmlActivity and passes the ad link in the addressUrl extra.
        click(f.billboardImage);
        Intent i = nextStarted(main);
        assertEquals(HtmlActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(server.url() + "ad1.html", i.getStringExtra("addressUrl"));
    }

    @Test
    public void subtypeListsItsGoodsAndLoadsMore() {
        CategoryFragment f = open();
        // The subtype row is built with detailList as its parent and clicked directly. Row 1
        // carries id 12.
        click(f.sonAdapter.getView(1, null, f.detailList));
        Intent i = nextStarted(main);
        assertEquals(CommonGoodsListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("id"));
        CommonGoodsListActivity a = list(i);
        // The first page holds four goods, so the no-data view stays gone. Tapping the first one
        // opens details for gid 103.
        assertEquals(4, a.goodsAdapter.getCount());
        assertEquals(View.GONE, a.noDataView.getVisibility());
        click(a.goodsAdapter.getView(0, null, a.goodsListView));
        assertEquals("103", nextStarted(a).getStringExtra("gid"));
        // After the scroll, loading stays set until settle delivers the reply. The same adapter
        // instance is kept, and its count is still four.
        Object adapter = a.goodsAdapter;
        scrollEnd(a);
        assertTrue(a.loading);
        settle();
        assertFalse(a.loading);
        assertSame(adapter, a.goodsAdapter);
        assertEquals(4, a.goodsAdapter.getCount());
    }

    @Test
    public void emptySubtypeShowsNoDataAndStops() {
        UserSession.goodsList = new java.util.ArrayList<>(); // a former page's list is dropped
        // Subtype 13 has no goods. No adapter is made, the no-data and no-more views show, and a
        // later scroll to the end starts no load.
        CommonGoodsListActivity a = list(new Intent().putExtra("id", "13"));
        assertNull(a.goodsAdapter);
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
        assertEquals(View.VISIBLE, a.noMoreView.getVisibility());
        assertEquals("没有更多数据了", a.noMoreView.getText().toString());
        scrollEnd(a);
        assertFalse(a.loading);
    }

    @Test
    public void searchListsMatchesOrNoData() {
        CategoryFragment f = open();
        // The search layout opens the list screen, where the keyword field and the search button
        // live.
        click(f.searchLayout);
        CommonGoodsListActivity a = list(nextStarted(main));
        View go = a.findViewById(R.id.goods_list_search_btn);
        TextView kw = (TextView) a.findViewById(R.id.goods_list_keyword);
        // A keyword of one space sends no search, so loading stays false.
        kw.setText(" ");
        go.performClick();
        assertFalse(a.loading);
        // The keyword gives two matches, listed in the order the server returns them.
        kw.setText("苹果");
        click(go);
        assertEquals(2, a.searchAdapter.getCount());
        assertEquals("红富士苹果", row(a.searchAdapter, 0, R.id.item_goods_name));
        assertEquals("苹果汁", row(a.searchAdapter, 1, R.id.item_goods_name));
        // A keyword with no matches drops the search adapter, leaves the list with a count of one
        // and shows the no-data view.
        kw.setText("火箭");
        click(go);
        assertNull(a.searchAdapter);
        assertEquals(0, a.goodsListView.getCount() - 1);
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
    }

    @Test
    public void typesKeptAcrossViewRebuild() {
        CategoryFragment f = open();
        // The view is rebuilt by leaving for tab 1 and coming back. The three types, with 食品
        // first, must still show without being fetched again.
        click(((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1));
        String mid = AppConfig.mid;
        AppConfig.mid = "0"; // a MALLTYPE now would answer 1001 and empty the list
        try {
            click(((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0));
        } finally {
            AppConfig.mid = mid;
        }
        assertEquals(3, f.typeList.getAdapter().getCount());
        assertEquals("食品", row(f.typeList.getAdapter(), 0, 0));
    }
}
