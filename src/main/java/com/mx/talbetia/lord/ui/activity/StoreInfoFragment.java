/*
 * Shows the store's profile page: logo, name, fan and goods counts, introduction, address, phone,
 * business hours and a follow button. The profile is cached in shopInfo. onCreateView and
 * refreshShopInfo bind it when it is non-empty and otherwise call requestShopInfo;
 * StoreInfoTaskCallback then stores the server result in shopInfo and binds it. bindShopInfo also
 * sets collected, which the follow button passes to toggleCollect. Taps go through
 * ShopInfoClickListener, which forwards tab choices to the host's OnTabClickListener and opens the
 * dialer, QR code screen, business-hours dialog and address dialog.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appdata.AppConfig;
import appdata.UserSession;
import callback.BaseTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.TimeFormatUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store55901.R;
import favorite.FavoriteTask;
import com.google.gson.internal.LinkedTreeMap;
import query.ShopInfoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StoreInfoFragment extends Fragment {
	
	private RelativeLayout leftReturnBtn;
	private TextView titleName;
	Context context;
	private View rootView;
	ImageView shopLogo;
	TextView shopNameText;
	TextView collectionText;
	TextView fansNumText;
	TextView allBabyText;
	TextView newText;
	TextView discountText;
	TextView broadcastText;
	private RelativeLayout allBabyLayout;
	private RelativeLayout newLayout;
	private RelativeLayout discountLayout;
	private RelativeLayout broadcastLayout;
	TextView introduceText;
	TextView addressText;
	TextView shopkeeperText;
	private ImageView shopkeeperLogo;
	TextView telephoneText;
	private ImageView telephoneLogo;
	private ImageView qrcodeLogo;
	private TextView businessHoursText;
	
	/**
	 * Cached server profile, null until a STOREINFO request succeeds with code 1000 and a
	 * non-empty result. It outlives the view, so a recreated view is bound from it without a new
	 * request.
	 */
	LinkedTreeMap<String, Object> shopInfo = null;
	/**
	 * Filled from UserSession.businessHours each time the hours text is tapped.
	 */
	private ArrayList<LinkedTreeMap<String, String>> businessHours;
	private OnTabClickListener tabListener;
	/**
	 * Mirrors the server "collect" flag as last bound, or true after a successful follow. It
	 * decides what a tap on the follow button does.
	 */
	private boolean collected = false;
	
	public static StoreInfoFragment newInstance(int index) {
		StoreInfoFragment fragment = new StoreInfoFragment();
		Bundle data = new Bundle();
		data.putInt("index", index);
		fragment.setArguments(data);
		return fragment;
	}
	
	private void initViews() {
		
		LayoutInflater li = this.getActivity().getLayoutInflater();
		// The layout is inflated with no parent, so every onCreateView call builds a fresh view
		// tree and replaces the view fields.
		this.rootView = li.inflate(R.layout.store_contactseller, null);
		
		this.leftReturnBtn = (RelativeLayout) rootView.findViewById(R.id.left_return_btn);
		this.leftReturnBtn.setVisibility(View.VISIBLE);

		this.titleName = (TextView) rootView.findViewById(R.id.title_name);
		this.titleName.setVisibility(View.VISIBLE);
		this.titleName.setText(this.getResources().getString(R.string.shop_introduction));
		 
		this.shopLogo = (ImageView) this.rootView.findViewById(R.id.store_contactseller_header_log);
		this.shopNameText = (TextView)this.rootView.findViewById(R.id.store_contactseller_header_name);
		this.collectionText = (TextView) this.rootView.findViewById(R.id.store_collection);
		this.fansNumText = (TextView) this.rootView.findViewById(R.id.store_header_fans_num);
		this.businessHoursText = (TextView) this.rootView.findViewById(R.id.store_business_hours);
		this.allBabyText = (TextView) this.rootView.findViewById(R.id.store_contactseller_allbaby);
		this.newText = (TextView) this.rootView.findViewById(R.id.store_contactseller_new);
		this.discountText = (TextView) this.rootView.findViewById(R.id.store_contactseller_discount);
		this.broadcastText = (TextView) this.rootView.findViewById(R.id.store_contactseller_broadcast);
		this.allBabyLayout = (RelativeLayout) this.rootView.findViewById(R.id.store_contactseller_allbaby_lay);
		this.newLayout = (RelativeLayout) this.rootView.findViewById(R.id.store_contactseller_new_lay);
		this.discountLayout = (RelativeLayout) this.rootView.findViewById(R.id.store_contactseller_discount_lay);
		this.broadcastLayout = (RelativeLayout) this.rootView.findViewById(R.id.store_contactseller_broadcast_lay);
		this.introduceText = (TextView) this.rootView.findViewById(R.id.store_introduce_content);
		this.addressText = (TextView) this.rootView.findViewById(R.id.store_introduce_address_content);
		this.shopkeeperText = (TextView) this.rootView.findViewById(R.id.store_shopkeeper);
		this.shopkeeperLogo = (ImageView) this.rootView.findViewById(R.id.store_shopkeeper_log);
		this.telephoneText = (TextView) this.rootView.findViewById(R.id.store_service_telephone);
		this.telephoneLogo = (ImageView) this.rootView.findViewById(R.id.store_service_telephone_log);
		this.qrcodeLogo = (ImageView) this.rootView.findViewById(R.id.store_qrcode_log);
		
		// Each view gets a listener with its own case number, and ShopInfoClickListener.onClick
		// switches on it. These numbers and the cases must stay in step.
		this.collectionText.setOnClickListener(new ShopInfoClickListener(0));
		this.allBabyLayout.setOnClickListener(new ShopInfoClickListener(1));
		this.newLayout.setOnClickListener(new ShopInfoClickListener(2));
		this.discountLayout.setOnClickListener(new ShopInfoClickListener(3));
		this.broadcastLayout.setOnClickListener(new ShopInfoClickListener(4));
		this.shopkeeperLogo.setOnClickListener(new ShopInfoClickListener(5));
		this.telephoneLogo.setOnClickListener(new ShopInfoClickListener(6));
		this.qrcodeLogo.setOnClickListener(new ShopInfoClickListener(7));
		this.leftReturnBtn.setOnClickListener(new ShopInfoClickListener(8));
		this.businessHoursText.setOnClickListener(new ShopInfoClickListener(9));
		this.addressText.setOnClickListener(new ShopInfoClickListener(10));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.initViews();
		
		// Three outcomes: with no cache the profile is requested, a non-empty cache is bound at
		// once, and an empty cache is requested again.
		if (shopInfo == null) {
			requestShopInfo(context, (ViewGroup)rootView, false);
		} else if (shopInfo != null 
				&& shopInfo.size() != 0) {
			bindShopInfo(shopLogo, shopNameText, fansNumText, allBabyText, newText, 
						 discountText, broadcastText, collectionText, shopInfo);
			
			// The four text fields below are set only for non-null, non-empty values, so a missing
			// key keeps the layout's default text.
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("info") != null && !shopInfo.get("info").equals("")) {
				introduceText.setText(shopInfo.get("info").toString());
			}
			
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("address") != null && !shopInfo.get("address").equals("")) {
				addressText.setText(shopInfo.get("address").toString());
			}
			
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("phone") != null && !shopInfo.get("phone").equals("")) {
				telephoneText.setText(shopInfo.get("phone").toString());
			}
			
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("app_name") != null && !shopInfo.get("app_name").equals("")) {
				shopkeeperText.setText(shopInfo.get("app_name").toString());
			}
		} else if (shopInfo == null || shopInfo.size() == 0) {
			requestShopInfo(context, (ViewGroup)rootView, false);
		}
		
		return this.rootView;
	}
	
	/**
	 * Makes the same decision as onCreateView, for a host that wants the page redrawn from the
	 * cache or reloaded. It relies on onCreateView having run already, since the view fields must
	 * exist.
	 */
	public void refreshShopInfo() {
		if (shopInfo == null) {
			requestShopInfo(context, (ViewGroup)rootView, false);
		} else if (shopInfo != null 
				&& shopInfo.size() != 0) {
			bindShopInfo(shopLogo, shopNameText, fansNumText, allBabyText, newText, 
						 discountText, broadcastText, collectionText, shopInfo);
			
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("info") != null && !shopInfo.get("info").equals("")) {
				introduceText.setText(shopInfo.get("info").toString());
			}
			
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("address") != null && !shopInfo.get("address").equals("")) {
				addressText.setText(shopInfo.get("address").toString());
			}
			
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("phone") != null && !shopInfo.get("phone").equals("")) {
				telephoneText.setText(shopInfo.get("phone").toString());
			}
			
			if (shopInfo != null && shopInfo.size() != 0 &&
					shopInfo.get("app_name") != null && !shopInfo.get("app_name").equals("")) {
				shopkeeperText.setText(shopInfo.get("app_name").toString());
			}
		} else {
			requestShopInfo(context, (ViewGroup)rootView, false);
		}
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Taken at attach time, before onCreateView issues the first request.
		this.context = this.getActivity();
	}
	
	/**
	 * Builds {request:"STOREINFO", param:{mid, uid, token}} as JSON and runs a ShopInfoTask,
	 * passing ballon to the task unchanged. With no user info or an empty token, an empty token
	 * string is sent.
	 */
	public void requestShopInfo(Context context, ViewGroup container, boolean ballon) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConfig.mid);
		param.put("uid", AppConfig.storeUid);
		if (UserSession.userInfo != null &&
				UserSession.userInfo.get("token") != null && 
				UserSession.userInfo.get("token").length() != 0) {
			param.put("token", UserSession.userInfo.get("token"));
		} else param.put("token", "");
		
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("request", "STOREINFO");
		args.put("param", param);
		
		String jsonStr = JsonUtil.toJson(args);
		
		// The callback holds the task so it can read resultCode and storeInfo once the task
		// finishes.
		ShopInfoTask task = new ShopInfoTask("", context, container, jsonStr, ballon);
		task.execute(new StoreInfoTaskCallback(this, task, context));
	}
	
	/**
	 * Writes each profile value into its view only when the key is present and its text is
	 * non-empty; for example, a missing "fans" leaves fansNumView as it was. The views are passed
	 * in as parameters, and StoreInfoTaskCallback passes this fragment's own fields.
	 */
	public void bindShopInfo(ImageView logo, TextView shopNameView, TextView fansNumView,
				 TextView goodsView, TextView newInView, TextView discountView, 
				 TextView broadcastView, TextView collectView, LinkedTreeMap<String, Object> info) {
		
		if ((info != null && info.size() != 0) && !info.equals("")) {
			if (info.get("pic") != null 
					&& !info.get("pic").equals("") 
					&& info.get("pic").toString().length() != 0) {
				String shopUrl = info.get("pic").toString();
				
				ImageLoader.displayImage(shopUrl, 
									logo, 
									ImageView.ScaleType.FIT_XY);
			}
			
			if (info.get("app_name") != null 
					&& !info.get("app_name").equals("")
					&& info.get("app_name").toString().length() != 0) {
				shopNameView.setText(info.get("app_name").toString());
			}
			
			if (info.get("fans") != null 
					&& !info.get("fans").equals("")
					&& info.get("fans").toString().length() != 0) {
				fansNumView.setText(info.get("fans").toString());
			}
			
			if (info.get("goods") != null 
					&& !info.get("goods").equals("")
					&& info.get("goods").toString().length() != 0) {
				goodsView.setText(info.get("goods").toString());
			}
			
			if (info.get("newIn") != null 
					&& !info.get("newIn").equals("")
					&& info.get("newIn").toString().length() != 0) {
				newInView.setText(info.get("newIn").toString());
			}
			
			if (info.get("discount") != null 
					&& !info.get("discount").equals("")
					&& info.get("discount").toString().length() != 0) {
				discountView.setText(info.get("discount").toString());
			}
			
			if (info.get("news") != null 
					&& !info.get("news").equals("")
					&& info.get("news").toString().length() != 0) {
				broadcastView.setText(info.get("news").toString());
			}
			
			// Only the exact string "Y" marks the store as followed. Any other value, including a
			// missing key, gives the unfollowed style and sets collected to false.
			if (info.get("collect") != null 
					&& !info.get("collect").equals("")
					&& info.get("collect").toString().length() != 0
					&& info.get("collect").toString().equals("Y")) {
				this.collected = true;
				Drawable collectionDrawable = getResources().getDrawable(R.drawable.haveyes);
				// setCompoundDrawables draws with the bounds already set on the drawable, so they
				// are set here to its minimum size.
				collectionDrawable.setBounds(0, 0, collectionDrawable.getMinimumWidth(), 
						collectionDrawable.getMinimumHeight());
				collectView.setCompoundDrawables(collectionDrawable, null, null, null);
				
				collectView.setText(getResources().getString(R.string.already_collected));
				// Followed style is grey text on the shape_corner4 background; the else branch
				// uses white text on ellipse_red_background_bg2.
				collectView.setTextColor(0xFF838281);
				collectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner4));
			} else {
				this.collected = false;
				Drawable collectionDrawable = getResources().getDrawable(R.drawable.focuson);
				collectionDrawable.setBounds(0, 0, collectionDrawable.getMinimumWidth(), 
						collectionDrawable.getMinimumHeight());
				collectView.setCompoundDrawables(collectionDrawable, null, null, null);
				
				collectView.setText(getResources().getString(R.string.focus_on));
				collectView.setTextColor(0xFFFFFFFF);
				collectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_red_background_bg2));
			}
			
		}
	}
	
	/**
	 * One instance per tappable view, told apart by clickType. Cases 1 to 4 and case 8 forward tab
	 * indices 1 to 4 and 0 to tabListener, which the host must set first since it is called
	 * without a check.
	 */
	class ShopInfoClickListener implements View.OnClickListener {
		private int clickType = 100;
		public ShopInfoClickListener(int clickType) {
			super();
			this.clickType = clickType;
		}
		@Override
		public void onClick(View v) {
			switch (clickType) {
			case 0:// 收藏店铺
				ImageLoader.scaleView(collectionText, 0.9F);
				// Passes the current state; toggleCollect acts only when the store is not yet
				// followed.
				toggleCollect(collected);
				break;
			case 1:
				ImageLoader.scaleView(allBabyLayout, 0.9F);
				tabListener.onTabClick(1);
				break;
			case 2:
				ImageLoader.scaleView(newLayout, 0.9F);
				tabListener.onTabClick(2);
				break;
			case 3:
				ImageLoader.scaleView(discountLayout, 0.9F);
				tabListener.onTabClick(3);
				break;
			case 4:
				ImageLoader.scaleView(broadcastLayout, 0.9F);
				tabListener.onTabClick(4);
				break;
			case 6:
				ImageLoader.scaleView(telephoneLogo, 0.9F);
				// The number comes from the phone text view, so it is whatever bindShopInfo or the
				// layout last put there.
				String telephoneNum = telephoneText.getText().toString();
				
				// With an empty phone field, the tap does nothing beyond the press effect.
				if (telephoneNum != null &&
						!telephoneNum.equals("") &&
						telephoneNum.length() != 0) {
					// ACTION_DIAL opens the dialer with the number filled in and places no call by
					// itself.
					Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNum));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
			case 7:
				ImageLoader.scaleView(qrcodeLogo, 0.8F);
				// The QR screen gets the store uid plus its name and logo URL, with empty strings
				// when the cached profile lacks them.
				Intent intent = new Intent(context, BarCodeTestActivity.class);
				intent.putExtra("uid", AppConfig.storeUid);
				
				if (shopInfo != null && shopInfo.get("app_name") != null &&
					!shopInfo.get("app_name").equals("")) {
					intent.putExtra("app_name", shopInfo.get("app_name").toString());
				} else {
					intent.putExtra("app_name", "");
				}
				if (shopInfo != null && shopInfo.get("pic") != null &&
						!shopInfo.get("pic").equals("")) {
					intent.putExtra("app_log", shopInfo.get("pic").toString());
				} else {
					intent.putExtra("app_log", "");
				}
				
				startActivity(intent);
				break;
			case 8:
				ImageLoader.scaleView(leftReturnBtn, 0.75F);
				tabListener.onTabClick(0);
				break;
			case 9:
				ImageLoader.scaleView(businessHoursText, 0.95F);
				
				// The hours list is read from UserSession on each tap, so any change there shows
				// on the next tap.
				businessHours = UserSession.businessHours;
				StringBuffer hoursBuffer = new StringBuffer();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(getResources().getString(R.string.business_hours));
				
				// Each entry must hold numeric "start" and "end" strings. Integer.parseInt throws
				// NumberFormatException otherwise, and nothing here catches it.
				if (businessHours != null && !businessHours.equals("") &&
						businessHours.size() != 0) {
					for (int i = 0; i < businessHours.size(); i++) {
						
						int startTime = Integer.parseInt(businessHours.get(i).get("start"));
						int endTime = Integer.parseInt(businessHours.get(i).get("end"));
						// Each entry adds one line: two tabs, the start time, tabs around "~", the
						// end time, then a newline. Both times are formatted by TimeFormatUtil.
						hoursBuffer.append("\t\t");
						hoursBuffer.append(TimeFormatUtil.formatTime(startTime));
						hoursBuffer.append("\t\t~\t\t");
						hoursBuffer.append(TimeFormatUtil.formatTime(endTime));
						hoursBuffer.append("\n");
					}
					builder.setMessage(hoursBuffer.toString());
				} else {
					builder.setMessage("\t\t24小时营业");
				}
				// The positive button only closes the dialog.
				builder.setPositiveButton(getResources().getString(R.string.determine), new AlertDialog.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				
				builder.create().show();
				break;
			case 10:
				ImageLoader.scaleView(addressText, 0.95F);
				
				// Declared final so the dialog's button listener can use it after onClick returns.
				final String address = addressText.getText().toString();
				
				AlertDialog.Builder addressBuilder = new AlertDialog.Builder(context);
				addressBuilder.setTitle(getResources().getString(R.string.warm_prompt));
				
				Log.i("resultString", "address== " + address);
				// An empty address shows a notice instead of the address; the positive button is
				// added either way.
				if (address.equals("") || address == null || address.length() == 0) {
					addressBuilder.setMessage("\t\t店铺没有标明所在地址!");
				}else {
					addressBuilder.setMessage("\t\t店铺地址:\n" + "\t\t\t\t" + address + "\n\n" + "\t\t\t是否使用地图导航?");
				}
				
				addressBuilder.setPositiveButton(getResources().getString(R.string.determine),new AlertDialog.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming opens MapNavigationActivity with the address text as its
						// "address" extra.
						Intent intent = new Intent(context, MapNavigationActivity.class);
						intent.putExtra("address", address);
						startActivity(intent);
					}
				});
				
				// Cancel only closes the dialog.
				addressBuilder.setNegativeButton(getResources().getString(R.string.cancel),new AlertDialog.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
											
					}
				});
				
				addressBuilder.create().show();
				break;
			}
		}
	}
	
	public interface OnTabClickListener {
		void onTabClick(int tabIndex);
	}
	
	public void setOnTabClickListener(OnTabClickListener tabListener) {
		this.tabListener = tabListener;
	}
	
	/**
	 * Follows the store when yes is false. A user with a non-empty token sends an AFAV request
	 * with the store uid as oid and type "2"; otherwise the user is sent to LoginActivity.
	 */
	public void toggleCollect(boolean yes) {
		if (yes == false) {
			if (UserSession.userInfo != null 
					&& UserSession.userInfo.get("token") != null && 
					UserSession.userInfo.get("token").length() != 0) {// 用户是否登录
				Map<String, String> param = new HashMap<String, String>();
				param.put("mid", AppConfig.mid);
				param.put("oid", AppConfig.storeUid);
				param.put("type", "2");
				param.put("token", UserSession.userInfo.get("token"));
				
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("request", "AFAV");
				args.put("param", param);
				String jsonStr = JsonUtil.toJson(args);
				
				FavoriteTask task = new FavoriteTask("",context, null, jsonStr);
				task.execute(new BaseTask() {

					@Override
					public void onSuccess() {
						// On success the follow button takes the same followed style that
						// bindShopInfo uses for "Y". collected becomes true, so a second tap sends
						// nothing.
						collected = true;
						
						Drawable drawable = getResources().getDrawable(R.drawable.haveyes);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						collectionText.setCompoundDrawables(drawable, null, null, null);
						
						collectionText.setText(getResources().getString(R.string.already_collected));
						collectionText.setTextColor(0xFF838281);
						collectionText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner4));
						
						Toast.makeText(context, getResources().getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure() {
						// On failure, collected and the button stay as they were.
						Toast.makeText(context, getResources().getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
					}
				});
			} else {// 用户没有登录,跳转到登录界面
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("from", "HomeStoreActivity");
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
