/*
 * Builds the shopping-cart tab. init_view inflates the layout, resets the cart state held in
 * UserSession, wires the go-shopping and edit listeners, and creates the CartHandler. onCreateView
 * and onResume check for a non-empty token in UserSession.userInfo. With a token, they reset the
 * state and call loadCart, which sends a SHOPPINGCAR request through CartTask for CartLoadCallback
 * to fill the list; without one, they show the empty view. Views, the edit_btn flags and the
 * handler are package fields so those callbacks and listeners can drive them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.store55901.R;

import adapter.CartAdapter;
import cart.CartTask;
import appdata.AppConfig;
import appdata.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingCartFragment extends Fragment {
	Context context;
	private View view;
	private RelativeLayout left_return_btn;
	private TextView title_text;
	private TextView title_name;

	/** 购物车编辑按钮 */
	RelativeLayout editor_btn;

	TextView editor_btn_text;
	/** 无商品 */
	RelativeLayout mall_shopcar_noshoping;

	/** 购物车跳转到购物页面按钮 */
	TextView mall_shopcar_go_shopping;
	ListView mall_shopcar_listview;
	/**
	 * Mode flags shared with CartAdapter and EditToggleListener: "but_List" marks edit mode, while
	 * "no_but_List" or an empty list means browsing.
	 */
	ArrayList<String> edit_btn = new ArrayList<String>();

	/** 购物车的点击事件 */
	CartItemListener listener;

	CartAdapter cartadapter;

	/**
	 * Created in init_view; CartLoadCallback and EditToggleListener send it message 0.
	 */
	Handler handler;

	public interface CartItemListener {
		void onItemChanged(int i);
	}

	/**
	 * Every view field and listener is assigned here, so onCreateView must call this before any
	 * callback or click can reach them.
	 */
	@SuppressLint("HandlerLeak")
	private void init_view() {
		// Every time the view is built, the session cart data is dropped, the per-row checked
		// and index maps start empty and edit mode ends (the label starts as "edit").
		edit_btn.clear();
		UserSession.cartData = null;
		UserSession.cartChecked = null;
		UserSession.cartIndexes = null;
		UserSession.cartChecked = new HashMap<>();
		UserSession.cartIndexes = new HashMap<>();

		/** 获取布局 */
		view = getActivity().getLayoutInflater().inflate(
				R.layout.mall_shopping_cart_page, null);

		/** 返回按钮 */
		left_return_btn = (RelativeLayout) view
				.findViewById(R.id.left_return_btn);
		left_return_btn.setVisibility(View.GONE);

		/** 标题 */
		title_text = (TextView) view.findViewById(R.id.the_title);
		title_text.setVisibility(View.GONE);

		title_name = (TextView) view.findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.shopping_cart));

		/** 编辑按钮 */
		editor_btn = (RelativeLayout) view.findViewById(R.id.editor_btn);
		editor_btn.setVisibility(View.VISIBLE);
		editor_btn_text = (TextView) view.findViewById(R.id.editor_btn_text);

		/** 无商品显示 */
		mall_shopcar_noshoping = (RelativeLayout) view
				.findViewById(R.id.mall_shopcar_noshoping);

		/** 购物车无商品页跳转到购物页面 */
		mall_shopcar_go_shopping = (TextView) view
				.findViewById(R.id.mall_shopcar_go_shopping);
		mall_shopcar_listview = (ListView) view
				.findViewById(R.id.mall_shopcar_listview);

		/** 商品购物界面的跳转 */
		mall_shopcar_go_shopping.setOnClickListener(new GoShoppingListener(this));

		/** 购物车编辑 */
		editor_btn.setOnClickListener(new EditToggleListener(this));
		handler = new CartHandler(this);
	}

	public static ShoppingCartFragment newInstance(int index) {
		ShoppingCartFragment fragment = new ShoppingCartFragment();
		Bundle b = new Bundle();
		b.putInt("index", index);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		init_view();

		// A null userInfo, a missing token and an empty token all count as logged out. loadCart is
		// only reached with a token, because it reads userInfo.get("token") directly.
		if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null
				|| UserSession.userInfo.get("token").length() == 0) {
			editor_btn.setVisibility(View.GONE);
			mall_shopcar_listview.setVisibility(View.GONE);
			mall_shopcar_noshoping.setVisibility(View.VISIBLE);
		} else {
			// Clearing cartData and starting fresh checked and index maps before each load means
			// CartLoadCallback rebuilds them only from the new response.
			UserSession.cartData = null;
			UserSession.cartChecked = null;
			UserSession.cartIndexes = null;
			UserSession.cartChecked = new HashMap<>();
			UserSession.cartIndexes = new HashMap<>();

			loadCart("", (ViewGroup) view, false);
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so context is set by the time loadCart passes it to
		// CartTask.
		context = getActivity();
	}

	public void setListener(CartItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 加载购物车信息
	 */
	public void loadCart(String prompt, ViewGroup container, boolean cancelAble) {
		// 请求购物车信息
		HashMap<String, String> param = new HashMap<String, String>();

		// The request body becomes
		// {"request":"SHOPPINGCAR","param":{"mid":AppConfig.mid,"token":<user token>}} once
		// JsonUtil serializes it.
		param.put("mid", AppConfig.mid);
		param.put("token", UserSession.userInfo.get("token"));

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SHOPPINGCAR");
		hashMap.put("param", param);
		String json = JsonUtil.toJson(hashMap);

		CartTask task = new CartTask("", context, (ViewGroup) view,
				json);
		// The callback holds this same task so it can read resultCode once the request finishes.
		task.execute(new CartLoadCallback(this, task));
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs after onCreateView, so both start a load on first display, and
		// returning to the tab requests the cart again with fresh state.
		if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null
				|| UserSession.userInfo.get("token").length() == 0) {
			editor_btn.setVisibility(View.GONE);
			mall_shopcar_listview.setVisibility(View.GONE);
			mall_shopcar_noshoping.setVisibility(View.VISIBLE);
		} else {
			UserSession.cartData = null;
			UserSession.cartChecked = null;
			UserSession.cartIndexes = null;
			UserSession.cartChecked = new HashMap<>();
			UserSession.cartIndexes = new HashMap<>();
			loadCart("", (ViewGroup) view, false);
		}
	}

}
