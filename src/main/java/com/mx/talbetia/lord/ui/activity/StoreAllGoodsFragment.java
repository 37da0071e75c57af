/*
 * Shows the store's full goods list in a pull-to-refresh ListView whose footer serves as both the
 * loading spinner and the empty-list notice. requestGoodsList builds a JSON request and runs a
 * GoodsListTask, and its AllGoodsTaskCallback writes back into this fragment's package-private
 * fields. So isLoading, hasMore, adapter and the footer views are state shared between the two
 * classes. Requests start on creation when no list is cached, on pull-down refresh, and on
 * scrolling to the end. Each of these three triggers checks and sets isLoading first, so they
 * never overlap.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.GoodsAdapter;
import appdata.AppConfig;
import appdata.UserSession;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store55901.R;
import query.GoodsListTask;

import java.util.HashMap;
import java.util.Map;

public class StoreAllGoodsFragment extends Fragment {
	
	/**
	 * Implemented by the host; index -1 is sent when the return button is tapped.
	 */
	public interface OnIndexChangedListener {
		void onIndexChanged(int index);
	}
	
	RelativeLayout leftReturnBtn;
	private TextView titleName;
	Context context;
	private View rootView;
	NewPullToRefreshView pullToRefreshView;
	ListView listView;
	GoodsAdapter adapter;
	LinearLayout loadingLayout;
	private View loadingView;
	/**
	 * Set true before each request and cleared by AllGoodsTaskCallback. While it is true, the
	 * scroll, refresh and creation triggers start nothing.
	 */
	boolean isLoading = false;
	/**
	 * Cleared by the callback when the list comes back empty or with code 1001, which stops scroll
	 * paging.
	 */
	boolean hasMore = true;
	TextView noGoodsText;
	
	public static StoreAllGoodsFragment newInstance(int index) {
		StoreAllGoodsFragment fragment = new StoreAllGoodsFragment();
		Bundle data = new Bundle();
		data.putInt("index", index);
		fragment.setArguments(data);
		return fragment;
	}
	
	OnIndexChangedListener listener;
	
	public void setOnIndexChangedListener(OnIndexChangedListener listener) {
		this.listener = listener;
	}
	
	private void initViews() {
		
		LayoutInflater li = this.getActivity().getLayoutInflater();
		this.rootView = li.inflate(R.layout.store_all_goods, null);
		
		this.leftReturnBtn = (RelativeLayout) rootView.findViewById(R.id.left_return_btn);
		this.leftReturnBtn.setVisibility(View.VISIBLE);

		this.titleName = (TextView) rootView.findViewById(R.id.title_name);
		this.titleName.setVisibility(View.VISIBLE);
		this.titleName.setText(this.getResources().getString(R.string.all_goods));
		
		this.leftReturnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageLoader.scaleView(leftReturnBtn, 0.75F);
				// listener must be set before this button is tapped, since it is called without a
				// null check.
				listener.onIndexChanged(-1);
			}
		});
		
		loadingView = li.inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
		pullToRefreshView = (NewPullToRefreshView) rootView
				.findViewById(R.id.allgoods_PullToRefreshView);
		listView = (ListView) rootView.findViewById(R.id.store_allgoods_listview);
		// The footer counts in totalItemCount, so reaching it is what the end-of-list test below
		// detects.
		listView.addFooterView(loadingView);
		listView.setOnScrollListener(new OnScrollListener() {

			private int firstVisible;
			private int visibleCount;
			private int totalCount;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: firstVisible 10 and visibleCount 5 with totalCount 15 gives 15 == 15.
				// The list is at its end, so a loadMore request may start once scrolling is idle.
				int lastVisibleIndex = firstVisible + visibleCount;
				boolean scroll = lastVisibleIndex == totalCount;
				
				// load the next page once scrolling stops at the end of the list
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (!isLoading && scroll && hasMore) {
						isLoading = true;
						// Category id and location are empty, so the request carries empty id and
						// action params; loadMore is true.
						requestGoodsList(context,
								"",
								"",
								"GLIST",
								(ViewGroup)rootView,
								true);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				this.firstVisible = firstVisibleItem;
				this.visibleCount = visibleItemCount;
				this.totalCount = totalItemCount;
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.initViews();
		// Both footer views start hidden; the callback shows them as results arrive.
		this.loadingLayout.setVisibility(View.GONE);
		this.noGoodsText.setVisibility(View.GONE);
		
		// A cached goods list is reused when the view is recreated, so a request is made only when
		// there is no list yet. The new list view gets an adapter over the cached list.
		if (UserSession.goodsList == null  && !isLoading) {
			this.isLoading = true;
			this.requestGoodsList(context, 
					"", 
					"", 
					"GLIST", 
					(ViewGroup)this.rootView, false);
		} else if (UserSession.goodsList != null) {
			this.adapter = new GoodsAdapter(context, UserSession.goodsList, "StoreActivity");
			this.listView.setAdapter(this.adapter);
		}
		
		pullToRefreshView.setOnHeaderRefreshListener(new NewPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(NewPullToRefreshView view) {
				if (!isLoading) {
					isLoading = true;
					requestGoodsList(context,
							"", 
							"", 
							"GLIST",
							null,  false);// 头部刷新会向服务器请求数据 获取更新后的数据
				}
			}
		});
		
		return this.rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is taken here, before onCreateView, because requestGoodsList and the adapter
		// need it.
		this.context = this.getActivity();
	}
	
	/**
	 * Sends {request, param:{uid, mid, id, action}} as JSON, with uid and mid taken from
	 * AppConfig. It runs the task with a callback that holds the same task, so the callback can
	 * read its result code.
	 */
	public void requestGoodsList(Context context,String category_id,String location,String request,ViewGroup container,boolean loadMore) {
		
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", AppConfig.storeUid);
		param.put("mid", AppConfig.mid);
		param.put("id", category_id);
		param.put("action", location);
		
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("request", request);
		args.put("param", param);
		
		String jsonStr = JsonUtil.toJson(args);
		
		GoodsListTask task = new GoodsListTask("", 
				context,  
				container,  request,  jsonStr, loadMore);
		task.execute(new AllGoodsTaskCallback(this, request, context, task, loadMore));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
