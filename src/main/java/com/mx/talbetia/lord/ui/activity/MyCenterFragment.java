/*
 * Builds the personal-center tab: it inflates the layout, wires sixteen tap targets to one click
 * listener chosen by an action code, and keeps the login-dependent parts of the screen in line
 * with UserSession. When a token is present, onCreateView and onResume send an ORDERSTATUS
 * request, plus a QMJF request if there is a cid. OrderStatusCallback and IntegralCallback receive
 * this fragment with the task, so they can reach its package-visible views and fields.
 * MyCenterHandler shares those same fields and switches them on login and logout, using
 * statusLoaded to guard the status request. Most account and order taps open their activity when
 * logged in and LoginActivity otherwise.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsManager;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.store55901.R;
import appdata.AppConfig;
import appdata.UserSession;
import network.NetworkRequestTask;
import popup.MenuPopupWindow;

import java.util.HashMap;

//首页个人中心所设页
public class MyCenterFragment extends Fragment {
    /**
     * Stored by setListener. Its onTabSelected callback takes a tab index.
     */
    private OnCenterTabListener listener;

    /**
     * Package-visible so the handler and callbacks in this package can update the views directly.
     */
    View rootView = null;
    TextView editButton = null;
    TextView accountText = null;
    TextView integralView = null;
    RoundImageView headImage = null;

    private RelativeLayout headLayout = null;
    private RelativeLayout payLayout = null;
    private RelativeLayout deliveryLayout = null;
    private RelativeLayout receiveLayout = null;
    private RelativeLayout reviewLayout = null;
    private RelativeLayout refundLayout = null;

    TextView payCountView = null;
    TextView deliveryCountView = null;
    TextView receiveCountView = null;
    TextView reviewCountView = null;
    TextView refundCountView = null;

    private TextView addressView = null;
    private TextView orderView = null;
    private TextView storeView = null;
    private TextView productView = null;
    private TextView messageBoxView = null;
    private TextView foodView = null;
    private TextView movieView = null;
    private TextView afterSalesView = null;
    private TextView aboutUsView = null;

    private MenuPopupWindow menuPopup = null;
    private Handler handler = null;

    Context context = null;
    /**
     * Status reply map, read by tap cases 1 to 3 through the keys unpay, wait and road. A null or
     * empty map makes those taps show a toast, and MyCenterHandler sets it back to null on logout.
     */
    LinkedTreeMap<String, Object> orderStatus = null;
    /**
     * Set to true just before the first ORDERSTATUS request so that onCreateView and handler
     * message 0 do not both send one. Logout (handler message 0) sets it back to false.
     */
    boolean statusLoaded = false;

    /**
     * Creates every view, the handler and the popup, and attaches all click listeners. It must run
     * before onResume, which writes to editButton, accountText and headImage. It needs context
     * from onAttach, because the popup is built with it.
     */
    @SuppressLint("HandlerLeak")
    private void initViews() {
        // Inflated with no parent, so the returned root is the layout's own top view, and
        // onCreateView returns it as the fragment's view.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.mall_my_center_page, null);

        // The same handler goes to MenuPopupWindow, so the popup holds a route back to
        // MyCenterHandler and, through it, to this fragment's fields.
        handler = new MyCenterHandler(this);

        menuPopup = new MenuPopupWindow(context, handler);
        editButton = (TextView) rootView
                .findViewById(R.id.mycenter_editor_btn);
        // Starts with the logged-in label; onResume and handler message 0 switch it to the login
        // label for guests.
        editButton.setText(getResources().getString(R.string.set_up));

        accountText = (TextView) rootView
                .findViewById(R.id.mall_myaccount_num);
        integralView = (TextView) rootView.findViewById(R.id.my_qmjf);

        headLayout = (RelativeLayout) rootView
                .findViewById(R.id.mall_mycenter_head);
        DampView scrollView = (DampView) rootView
                .findViewById(R.id.mall_mycenter_scrollview);
        scrollView.setView(headLayout);

        headImage = (RoundImageView) rootView
                .findViewById(R.id.mall_mycenter_head_image);

        payLayout = (RelativeLayout) rootView
                .findViewById(R.id.mycenter_state_nopay);
        deliveryLayout = (RelativeLayout) rootView
                .findViewById(R.id.mycenter_state_nodelivery);
        receiveLayout = (RelativeLayout) rootView
                .findViewById(R.id.mycenter_state_nogoods);
        reviewLayout = (RelativeLayout) rootView
                .findViewById(R.id.mycenter_state_noevaluation);
        refundLayout = (RelativeLayout) rootView
                .findViewById(R.id.mycenter_state_norefund);

        payCountView = (TextView) rootView
                .findViewById(R.id.mycenter_state_nopay_num);
        deliveryCountView = (TextView) rootView
                .findViewById(R.id.mycenter_state_nodelivery_num);
        receiveCountView = (TextView) rootView
                .findViewById(R.id.mycenter_state_nogoods_num);
        reviewCountView = (TextView) rootView
                .findViewById(R.id.mycenter_state_noevaluation_num);
        refundCountView = (TextView) rootView
                .findViewById(R.id.mycenter_state_norefund_num);

        addressView = (TextView) rootView.findViewById(R.id.mall_myaddress);
        orderView = (TextView) rootView.findViewById(R.id.mall_myorder);
        storeView = (TextView) rootView.findViewById(R.id.mall_mystore);
        productView = (TextView) rootView.findViewById(R.id.mall_myproduct);
        messageBoxView = (TextView) rootView
                .findViewById(R.id.mall_mymessage_box);
        foodView = (TextView) rootView.findViewById(R.id.mall_mythefood);
        movieView = (TextView) rootView.findViewById(R.id.mall_mylatest_movie);
        afterSalesView = (TextView) rootView
                .findViewById(R.id.mall_myafter_service);
        aboutUsView = (TextView) rootView.findViewById(R.id.mall_myabout_our);

        // Each menu label gets a two-tab prefix, which indents the text inside its row.
        addressView.setText("\t\t" + getResources().getString(R.string.shipping_address));
        orderView.setText("\t\t" + getResources().getString(R.string.my_orders));
        storeView.setText("\t\t" + getResources().getString(R.string.collection_shops));
        productView.setText("\t\t" + getResources().getString(R.string.my_collection));
        messageBoxView.setText("\t\t" + getResources().getString(R.string.the_message_box));
        foodView.setText("\t\t" + getResources().getString(R.string.hot_news));
        movieView.setText("\t\t" + getResources().getString(R.string.my_movie));
        afterSalesView
                .setText("\t\t" + getResources().getString(R.string.after_sales_service));
        aboutUsView.setText("\t\t" + getResources().getString(R.string.about_us));

        // The number passed to each listener picks a case in CenterClickListener.onClick: 0 is the
        // edit button, 1 to 5 are the order-status blocks, 6 to 14 are the menu rows, and 15 is
        // the head image.
        editButton.setOnClickListener(new CenterClickListener(0));
        payLayout.setOnClickListener(new CenterClickListener(1));
        deliveryLayout.setOnClickListener(new CenterClickListener(2));
        receiveLayout.setOnClickListener(new CenterClickListener(3));
        reviewLayout.setOnClickListener(new CenterClickListener(4));
        refundLayout.setOnClickListener(new CenterClickListener(5));
        addressView.setOnClickListener(new CenterClickListener(6));
        orderView.setOnClickListener(new CenterClickListener(7));
        storeView.setOnClickListener(new CenterClickListener(8));
        productView.setOnClickListener(new CenterClickListener(9));
        messageBoxView.setOnClickListener(new CenterClickListener(10));
        foodView.setOnClickListener(new CenterClickListener(11));
        movieView.setOnClickListener(new CenterClickListener(12));
        afterSalesView.setOnClickListener(new CenterClickListener(13));
        aboutUsView.setOnClickListener(new CenterClickListener(14));

        headImage.setOnClickListener(new CenterClickListener(15));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.initViews();

        // Sends the first status request only when there is a non-empty token, no reply is held
        // yet and statusLoaded is false. For example, a second onCreateView after a login that
        // already loaded the status sends nothing here.
        if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
                && UserSession.userInfo.get("token").length() != 0
                && orderStatus == null && !statusLoaded) {
            // The flag is set before the request goes out, so a MyCenterHandler message 0 that
            // arrives while the reply is pending does not send a second request.
            this.statusLoaded = true;
            this.loadOrderStatus((ViewGroup) rootView, false);

            // The integral request needs a non-empty cid. Without one, integralView is left as the
            // layout or a previous reply set it.
            if(UserSession.userInfo.get("cid") != null
                    && UserSession.userInfo.get("cid").length() != 0) {
                loadIntegral(UserSession.userInfo.get("cid"));
            }
        }

        return rootView;
    }

    /**
     * onAttach runs before onCreateView, so context is already set when initViews builds the popup
     * and the requests.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
    }

    /**
     * Sends {"request":"ORDERSTATUS","param":{"mid":mid,"token":token}}, and
     * OrderStatusCallback takes the reply. UserSession.userInfo must be non-null with a token; every
     * caller checks this first.
     */
    public void loadOrderStatus(ViewGroup container, boolean showSign) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        HashMap<String, Object> request = new HashMap<String, Object>();
        String json = null;
        NetworkRequestTask task = null;

        // The merchant id comes from AppConfig and the token from the current session, so the
        // reply covers the logged-in user.
        param.put("mid", AppConfig.mid);
        param.put("token", UserSession.userInfo.get("token"));

        request.put("request", "ORDERSTATUS");
        request.put("param", param);
        json = JsonUtil.toJson(request);

        // The task is bound to rootView rather than to the container argument.
        task = new NetworkRequestTask("", context,
                (ViewGroup) this.rootView, json);
        // The callback gets the same task, so when the request ends it can read resultCode and
        // data from it.
        task.execute(new OrderStatusCallback(this, task));
    }

    /**
     * Sends {"request":"QMJF","param":{"mid":mid,"cid":cid}}, and IntegralCallback shows
     * the result. Callers pass only a non-empty cid.
     */
    void loadIntegral(String cid) {
        // send request
        HashMap<String, Object> param = new HashMap<String, Object>();
        HashMap<String, Object> request = new HashMap<String, Object>();
        String json = null;
        NetworkRequestTask task = null;

        param.put("mid", AppConfig.mid);
        // The cid is sent unchanged, and the reply's qmjifen field is what IntegralCallback shows.
        param.put("cid", cid);

        request.put("request", "QMJF");
        request.put("param", param);
        json = JsonUtil.toJson(request);

        task = new NetworkRequestTask("", context,
                (ViewGroup) rootView, json);
        // The callback takes this fragment, so onSuccess can write to integralView and onFailure
        // can show a toast with context.
        task.execute(new IntegralCallback(this, task));
    }

    /**
     * @param listener
     *            the listener to set
     */
    public void setListener(OnCenterTabListener listener) {
        this.listener = listener;
    }

    /**
     * Runs each time the tab comes back to the front, so the header and counters follow a login or
     * logout done in another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
                && UserSession.userInfo.get("token").length() != 0) {
            // Logged-in header: the button reads as the settings label, and the account text comes
            // from the phone_account preference, or is empty if that is unset.
            editButton.setText(getResources().getString(R.string.set_up));
            String name = PrefsManager.instance().preferences()
                    .getString("phone_account", "");
            accountText.setText(name);

            String headImage = PrefsManager.instance().preferences()
                    .getString("HeadPortrait", "");

            // HeadPortrait holds a Base64-encoded image. If the bytes do not decode to a bitmap,
            // decodeByteArray returns null and the current picture stays.
            if (headImage != null && !headImage.equals("")
                    && headImage.length() != 0) {
                byte[] bitmapArray;
                bitmapArray = Base64.decode(headImage, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                        bitmapArray.length);
                if (bitmap != null) {
                    this.headImage.setImageBitmap(bitmap);
                }
            }

            // Unlike onCreateView and the handler, this call does not check statusLoaded or
            // orderStatus, so every logged-in resume sends a fresh ORDERSTATUS request.
            this.loadOrderStatus((ViewGroup) rootView, false);

            if(UserSession.userInfo.get("cid") != null
                    && UserSession.userInfo.get("cid").length() != 0) {
                loadIntegral(UserSession.userInfo.get("cid"));
            }
        } else {
            // Guest state: a login label, the tourists account text and the default head drawable.
            // The counters and orderStatus are left untouched here.
            editButton.setText(getResources().getString(R.string.the_login));
            accountText.setText(getResources().getString(R.string.tourists));
            this.headImage.setImageDrawable(getResources().getDrawable(R.drawable.head));
        }
    }

    /**
     * Callback type for setListener, which takes a tab index.
     */
    public interface OnCenterTabListener {
        public void onTabSelected(int index);
    }

    /**
     * Factory that stores the given index in the arguments bundle under "index", so the value
     * survives fragment re-creation.
     */
    public static MyCenterFragment newInstance(int index) {
        MyCenterFragment fragment = new MyCenterFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One listener type serves every tap target. The action number given at construction picks
     * which branch of onClick runs.
     */
    class CenterClickListener implements View.OnClickListener {
        /**
         * The constructor always overwrites this default, so 100 is never used as an action. Any
         * value outside 0 to 15 would do nothing.
         */
        private int action = 100;

        public CenterClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (action) {

                // The edit button shrinks to 0.8, while every other target uses 0.95. When logged
                // in it drops the settings popup 90 pixels to the right of the button; otherwise
                // it opens LoginActivity.
                case 0:// 编辑
                    ImageLoader.scaleView(editButton, 0.8f);
                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {
                        menuPopup.showAsDropDown(editButton,
                                90,
                                0);
                    } else {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;

                // Cases 1 to 3 use the same steps with keys unpay, wait and road. A toast appears
                // if there is no status map or the key's value is empty. Otherwise MyOrderActivity
                // opens with status "1", "2" or "3" when logged in, and LoginActivity with
                // from=home when not.
                case 1:// 待付款
                    ImageLoader.scaleView(payLayout, 0.95f);

                    // With no status reply, because of logout, a pending request or an empty map,
                    // the tap only shows a toast.
                    if (orderStatus == null || orderStatus.size() == 0)
                        Toast.makeText(context,
                                R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    else {
                        // The value for unpay must be present in the map, since toString is called
                        // on it before any check. An empty string counts as "no orders" and shows
                        // the toast.
                        if (orderStatus.get("unpay").toString() == null
                                || orderStatus.get("unpay").toString().length() == 0
                                || orderStatus.get("unpay").toString().equals(""))
                            Toast.makeText(context,
                                    R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        else {
                            if (UserSession.userInfo != null
                                    && UserSession.userInfo.get("token") != null
                                    && UserSession.userInfo.get("token").length() != 0) {
                                intent = new Intent(context, MyOrderActivity.class);
                                // The from extra home_unpay and status "1" tell MyOrderActivity
                                // which list to open. Cases 2 and 3 use home_wait with "2" and
                                // home_road with "3".
                                intent.putExtra("from", "home_unpay");
                                intent.putExtra("status", "1");

                                startActivity(intent);
                            } else {
                                intent = new Intent();
                                intent.putExtra("from", "home");
                                intent.setClass(context, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                    break;

                case 2:// 待发货
                    ImageLoader.scaleView(deliveryLayout, 0.95f);

                    if (orderStatus == null || orderStatus.size() == 0)
                        Toast.makeText(context,
                                R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    else {
                        if (orderStatus.get("wait").toString() == null
                                || orderStatus.get("wait").toString().length() == 0
                                || orderStatus.get("wait").toString().equals(""))
                            Toast.makeText(context,
                                    R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        else {
                            if (UserSession.userInfo != null
                                    && UserSession.userInfo.get("token") != null
                                    && UserSession.userInfo.get("token").length() != 0) {

                                intent = new Intent(context, MyOrderActivity.class);
                                intent.putExtra("from", "home_wait");
                                intent.putExtra("status", "2");
                                startActivity(intent);
                            } else {
                                intent = new Intent();
                                intent.putExtra("from", "home");
                                intent.setClass(context, LoginActivity.class);
                                startActivity(intent);
                            }

                        }
                    }
                    break;

                case 3:// 待收货
                    ImageLoader.scaleView(receiveLayout, 0.95f);

                    if (orderStatus == null || orderStatus.size() == 0)
                        Toast.makeText(context,
                                R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    else {
                        if (orderStatus.get("road").toString() == null
                                || orderStatus.get("road").toString().length() == 0
                                || orderStatus.get("road").toString().equals(""))
                            Toast.makeText(context,
                                    R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        else {
                            if (UserSession.userInfo != null
                                    && UserSession.userInfo.get("token") != null
                                    && UserSession.userInfo.get("token").length() != 0) {

                                intent = new Intent(context, MyOrderActivity.class);
                                intent.putExtra("from", "home_road");
                                intent.putExtra("status", "3");
                                startActivity(intent);
                            } else {
                                intent = new Intent();
                                intent.putExtra("from", "home");
                                intent.setClass(context, LoginActivity.class);
                                startActivity(intent);
                            }

                        }
                    }
                    break;

                // The pending-review and refund blocks always show the same toast, whatever the
                // login state or status map.
                case 4:// 待评论
                    ImageLoader.scaleView(reviewLayout, 0.95f);
                    Toast.makeText(context, R.string.toast_reminder_colourful8,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 5:// 待退款
                    ImageLoader.scaleView(refundLayout, 0.95f);
                    Toast.makeText(context, R.string.toast_reminder_colourful8,
                            Toast.LENGTH_SHORT).show();
                    break;

                // The address row opens AddressActivity only with a token. Its login fallback,
                // unlike the others, sends no from extra.
                case 6:// 收货地址
                    ImageLoader.scaleView(addressView, 0.95f);

                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {

                        intent = new Intent(context, AddressActivity.class);
                        startActivity(intent);

                    } else {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;

                // My orders opens MyOrderActivity with home_alllist and no status extra, so no
                // single state is chosen.
                case 7:// 我的订单
                    ImageLoader.scaleView(orderView, 0.95f);

                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {

                        intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("from", "home_alllist");
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;

                // Cases 8 and 9 both open MyCollectionActivity. The from extra, StoreCollection or
                // GoodsCollection, picks shops or products.
                case 8:// 收藏店铺
                    ImageLoader.scaleView(storeView, 0.95f);

                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {

                        intent = new Intent(context, MyCollectionActivity.class);
                        intent.putExtra("from", "StoreCollection");
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;

                case 9:// 我的收藏
                    ImageLoader.scaleView(productView, 0.95f);

                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {

                        intent = new Intent(context, MyCollectionActivity.class);
                        intent.putExtra("from", "GoodsCollection");
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;

                // The message box opens without a login check and passes FROM_LAY=shop_message.
                case 10:// 我的消息
                    ImageLoader.scaleView(messageBoxView, 0.95f);

                    intent = new Intent(context, MessageBoxActivity.class);
                    intent.putExtra("FROM_LAY", "shop_message");
                    startActivity(intent);
                    break;

                // News and movie open HtmlActivity with the URL stored in UserSession.links under
                // news or movie. If the links map is null or empty, or that entry is missing or
                // empty, the tap only runs the scale effect.
                case 11:// 热点新闻
                    ImageLoader.scaleView(foodView, 0.95f);

                    if (UserSession.links != null
                            && UserSession.links.size() != 0
                            && UserSession.links.get("news") != null
                            && !UserSession.links.get("news").equals("")) {
                        String address = UserSession.links.get("news");
                        intent = new Intent(context, HtmlActivity.class);
                        intent.putExtra("addressUrl", address);
                        startActivity(intent);
                    }
                    break;

                case 12:// 我的电影
                    ImageLoader.scaleView(movieView, 0.95f);

                    if (UserSession.links != null
                            && UserSession.links.size() != 0
                            && UserSession.links.get("movie") != null
                            && !UserSession.links.get("movie").equals("")) {
                        String address = UserSession.links.get("movie");
                        intent = new Intent(context, HtmlActivity.class);
                        intent.putExtra("addressUrl", address);
                        startActivity(intent);
                    }
                    break;

                // After-sales and about-us open their activities with no login check.
                case 13:// 售后服务
                    ImageLoader.scaleView(afterSalesView, 0.95f);
                    intent = new Intent(context, AfterServiceActivity.class);
                    startActivity(intent);
                    break;

                case 14:// 关于我们
                    ImageLoader.scaleView(aboutUsView, 0.95f);
                    intent = new Intent(context, AboutOurActivity.class);
                    startActivity(intent);
                    break;

                // When logged in, a dialog offers a camera photo on the negative button and a
                // gallery photo on the positive one. Both pick listeners receive this click
                // listener. Guests go to LoginActivity with from=home.
                case 15:// 编辑头像
                    ImageLoader.scaleView(headImage, 0.95f);
                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {
                        new AlertDialog.Builder(context)
                                .setTitle(
                                        getResources().getString(
                                                R.string.modify_the_picture)
                                                + "...")
                                .setNegativeButton(
                                        getResources().getString(
                                                R.string.camera_picture),
                                        new CameraPickListener(this))
                                .setPositiveButton(
                                        getResources().getString(
                                                R.string.photo_picture),
                                        new PhotoPickListener(this)).show();
                    } else {
                        intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }


}
