package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import adapter.GoodsAdapter;

public class CommonGoodsListActivity extends BaseActivity {
    boolean loading;
    boolean hasMore = true;
    LinearLayout loadingLayout;
    ListView goodsListView;
    GoodsAdapter goodsAdapter;
    GoodsAdapter searchAdapter;
    View noDataView;
    View noMoreView;
}
