/*
 * Shows a paged goods list that either searches a keyword or lists one subtype's goods. send
 * builds the SEARCH or GLIST request, sets loading and shows the footer spinner, then runs
 * GoodsListTask with the matching callback. The callbacks and this page share state through
 * loading, hasMore, the adapters and UserSession.goodsList. Another page is requested only when a
 * user scroll stops with the footer in view while nothing is loading and more may come.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import adapter.GoodsAdapter;
import appdata.AppConfig;
import appdata.UserSession;
import callback.BaseTask;
import query.GoodsListTask;

/**
 * A goods list: with extra "from"="search" it searches a keyword (SEARCH), else it lists the
 * goods of the subtype in extra "id" (GLIST). Scrolling to the end asks again.
 */
public class CommonGoodsListActivity extends BaseActivity
        implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * True from send until the reply is handled, which blocks a second request.
     */
    boolean loading;
    /**
     * Cleared when no more pages can come, and set again for each new keyword.
     */
    boolean hasMore = true;
    LinearLayout loadingLayout;
    ListView goodsListView;
    GoodsAdapter goodsAdapter;
    /**
     * Set to null for a new keyword so the next reply starts a fresh adapter.
     */
    GoodsAdapter searchAdapter;
    View noDataView;
    TextView noMoreView;
    private boolean search;
    private String keyword;
    private EditText keywordView;
    /** Set by the user's scroll: the callbacks' own smooth scroll must not ask again. */
    private boolean touched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_goods_list);
        // The callbacks show the no-data view only while this is null
        UserSession.goodsList = null;
        search = "search".equals(getIntent().getStringExtra("from"));
        ((TextView) findViewById(R.id.the_title)).setText(search ? R.string.search : R.string.goods_list);
        findViewById(R.id.left_return_btn).setOnClickListener(this);
        noDataView = findViewById(R.id.goods_list_no_data);
        keywordView = (EditText) findViewById(R.id.goods_list_keyword);
        goodsListView = (ListView) findViewById(R.id.goods_list_view);
        // The footer holds the spinner and the "no more data" text.
        View footer = getLayoutInflater().inflate(R.layout.loading_lay, null);
        loadingLayout = (LinearLayout) footer.findViewById(R.id.loading_lay);
        noMoreView = (TextView) footer.findViewById(R.id.noGoods);
        noMoreView.setText(R.string.no_more_data);
        // Added as not selectable, so taps on the footer do nothing.
        goodsListView.addFooterView(footer, null, false);
        goodsListView.setOnScrollListener(this);
        if (search) {
            hasMore = false; // nothing to ask before a keyword
            loadingLayout.setVisibility(View.GONE);
            findViewById(R.id.goods_list_search_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.goods_list_search_btn).setOnClickListener(this);
        } else {
            send();
        }
    }

    @Override
    public void onClick(View v) {
        // All other clicks come from the search button.
        if (v.getId() == R.id.left_return_btn) {
            finish();
            return;
        }
        // Trimmed, so a keyword of only spaces is ignored like an empty one.
        keyword = keywordView.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        // A new keyword starts a new list
        UserSession.goodsList = null;
        searchAdapter = null;
        // Clears the old results at once, before the new reply arrives.
        goodsListView.setAdapter(null);
        hasMore = true;
        // Both hint views are hidden so the previous search's state does not show.
        noDataView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
        send();
    }

    /** SEARCH {mid, keyword} or GLIST {uid, mid, id, action}. */
    void send() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("mid", AppConfig.mid);
        if (search) {
            param.put("keyword", keyword);
        } else {
            param.put("uid", "");
            // The subtype id comes from the "id" extra given by the row that opened this page.
            param.put("id", getIntent().getStringExtra("id"));
            param.put("action", "");
        }
        String request = search ? "SEARCH" : "GLIST";
        HashMap<String, Object> json = new HashMap<String, Object>();
        json.put("request", request);
        json.put("param", param);
        // Set before the task runs so scrolling cannot start a second request while this one is in
        // flight.
        loading = true;
        loadingLayout.setVisibility(View.VISIBLE);
        GoodsListTask task = new GoodsListTask("", this, null, request,
                JsonUtil.toJson(json), UserSession.goodsList != null);
        // The cast gives the conditional a common type, since the two callbacks are different
        // classes.
        task.execute(search ? (BaseTask) new SearchListCallback(this, task) : new GoodsListCallback(this, task));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger scroll arms the check, so a programmatic scroll reaching the end does not
        // load.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            touched = true;
        } else if (scrollState == SCROLL_STATE_IDLE && touched) {
            touched = false;
            // The count includes the footer. With 20 goods the count is 21, so a last visible
            // position of 20 means the footer is on screen.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading && hasMore) {
                send();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
