/*
 * Shows one product's details screen and routes its buttons to store, cart, checkout, favourite,
 * share and contact actions. onCreate reads the goods id and pid from the intent, binds the views,
 * then sends a GINFO request whose callback receives this activity. Fields such as goodsInfo,
 * imageUrls, price, stock, attributeList, isClosed and hasStarted are shared state that onClick
 * reads to decide which action runs or which toast appears. setupPager builds one image page per
 * URL and setupIndicators then builds one dot per page, so the two must run in that order.
 * GalleryPageListener keeps the dots in step with the pager and opens the graphic details page
 * when the user drags past the last image.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.LoadingDialog;
import com.mx.store55901.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cart.AddCartTask;
import appdata.AppConfig;
import appdata.UserSession;
import favorite.FavoriteTask;
import goods.GoodsInfoTask;
import com.google.gson.internal.LinkedTreeMap;
import popup.AttributePopup;
import share.ShareUtil;
import business.BusinessInfoTask;
import shop.ShopInMallTask;

/**
 * 文件名：GoodsDetailsActivity.java
 * 描    述：商品详情
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout leftReturnButton;//返回
    private RelativeLayout shareButton;  //分享
    private TextView titleView;    //标题
    ViewPager viewPager;          //多图
    TextView goodsNameView;        //商品名称
    TextView priceView;            //商品现价
    TextView originalPriceView;    //商品原价
    TextView shopAttributesView; //商品属性
    TextView attrLineView;
    TextView sendIntegralView;     //赠送积分
    TextView integralPriceView;    //积分价格
    LinearLayout startEarlyLayout; //倒计时
    TextView dayView;              //天
    TextView hourView;             //时
    TextView minuteView;           //分
    TextView secondView;           //秒
    RelativeLayout warrantyLayout;
    RelativeLayout shopAttributesLayout;
    RelativeLayout shopBusinessLayout;
    RelativeLayout shopInMallLayout;
    RelativeLayout sendIntegralLayout;
    RelativeLayout integralPriceLayout;
    ImageView storeLogo;           //商店标志
    TextView storeName;            //商店名字
    TextView warrantyDate;         //保修时间
    TextView detailInfo;           //详细信息
    TextView soldCountView;        //已售数量
    TextView amountView;           //商品库存
    private TextView graphicDetails;       //图文详情
    private RelativeLayout kefuLayout;        //客服
    private RelativeLayout collectionLayout;  //收藏
    RelativeLayout addToCartLayout;  //加入购物车
    RelativeLayout buyLayout;        //我要购买

    /**
     * Closed both in onDestroy and when the back button is pressed; it may stay null, so both
     * places check it first.
     */
    LoadingDialog loadingDialog = null;
    /**
     * Built fresh by setupPager; it holds the same list object as pageViews rather than a copy.
     */
    ImagePagerAdapter adapter;
    private List<View> pageViews = null;
    /**
     * One dot per gallery page, created by setupIndicators. GalleryPageListener uses dots.length
     * as the page count, so dots must be rebuilt whenever the pages change.
     */
    private ImageView[] dots;
    /**
     * Scratch holder for the dot being created inside the setupIndicators loop; each one is also
     * stored in dots.
     */
    private ImageView dot;
    View contentView;
    private AttributePopup attributePopup;
    /**
     * Created in initViews and handed to AttributePopup, so it must exist before the attributes
     * view can be clicked.
     */
    private Handler handler;

    float touchDownX = 0;
    float touchDownY = 0;
    float touchUpX = 0;
    float touchUpY = 0;

    String goodsId;

    /**
     * Two fixed decimals, e.g. 12.5 is formatted as "12.50" and 3 as "3.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Stays null until the goods reply is stored; onClick branches test it before reading "id",
     * "uid" or "shop_name".
     */
    LinkedTreeMap<String, Object> goodsInfo = null;
    ImageView soldLabels;          //已售罄


    /**
     * Read by setupPager; null or empty produces a gallery with zero pages.
     */
    ArrayList<String> imageUrls = null;
    /**
     * When this is empty, the contact dialog falls back to UserSession.serviceContact;
     * serviceAddress below works the same way.
     */
    String servicePhone = "";
    String serviceAddress = "";               //客服联系中心
    /**
     * Passed unchanged to ShareUtil.share; they are empty strings until something fills them in.
     */
    String shareTitle = "";                   //分享的标题
    String shareText = "";                    //分享的内容
    String shareUrl = "";                     //分享的图片

    /**
     * Both start at 0, so add-to-cart and buy refuse the goods until something sets a positive
     * price and stock.
     */
    float price = 0;
    float stock = 0;
    /**
     * Taken from the intent extra and forwarded with GINFO, AFAV and ADDCAR requests and to
     * AttributePopup; it is null when the extra is absent.
     */
    String pid = "";
    /**
     * The attribute popup opens only when this list is non-null and non-empty.
     */
    ArrayList<LinkedTreeMap<String, String>> attributeList = null;

    /**
     * Starts false and hasStarted starts true, so neither purchase check blocks anything until
     * something changes them.
     */
    boolean isClosed = false;

    boolean hasStarted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details_lay);
        // Clears any SKU choice left in the shared session by a previously viewed product before
        // this one loads.
        UserSession.selectedSku = null;
        UserSession.selectedSkuInfo = null;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "gid" extra is read from the bundle and cast, so it must have been put in as a
        // String.
        goodsId = (String) bundle.get("gid");
        pid = intent.getStringExtra("pid");
        // initViews must run first because it assigns contentView, which loadGoodsInfo passes to
        // the request task as its parent view.
        initViews();
        loadGoodsInfo((ViewGroup) contentView, goodsId, false, pid);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still open so it does not outlive the activity.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The root layout; it is passed as a ViewGroup to the request tasks and serves as the
        // popup anchor.
        contentView = findViewById(R.id.goods_details_lay);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        shareButton = (RelativeLayout) findViewById(R.id.right_share_btn);
        // This screen shows the share button in the shared header, and the title is set to the
        // goods-details string.
        shareButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.the_title);
        titleView.setText(getResources().getString(R.string.goods_details));
        viewPager = (ViewPager) findViewById(R.id.viewpager2);
        goodsNameView = (TextView) findViewById(R.id.detail_goods_name);
        priceView = (TextView) findViewById(R.id.detail_price);
        sendIntegralLayout = (RelativeLayout) findViewById(R.id.send_integral_title);
        sendIntegralView = (TextView) findViewById(R.id.detail_send_integral);
        integralPriceLayout = (RelativeLayout) findViewById(R.id.the_integral_price);
        integralPriceView = (TextView) findViewById(R.id.integral_price);
        originalPriceView = (TextView) findViewById(R.id.original_price);
        soldCountView = (TextView) findViewById(R.id.detail_saled);
        amountView = (TextView) findViewById(R.id.detail_amount);
        storeLogo = (ImageView) findViewById(R.id.store_log);
        storeName = (TextView) findViewById(R.id.store_name);
        warrantyLayout = (RelativeLayout) findViewById(R.id.warranty_in);
        warrantyDate = (TextView) findViewById(R.id.warranty_date);
        detailInfo = (TextView) findViewById(R.id.detail_info);
        startEarlyLayout = (LinearLayout) findViewById(R.id.start_early_time);
        dayView = (TextView) findViewById(R.id.start_early_day);
        hourView = (TextView) findViewById(R.id.start_early_hour);
        minuteView = (TextView) findViewById(R.id.start_early_minute);
        secondView = (TextView) findViewById(R.id.start_early_second);
        shopBusinessLayout = (RelativeLayout) findViewById(R.id.shop_business_lay);
        shopInMallLayout = (RelativeLayout) findViewById(R.id.shop_isinmall_lay);
        shopAttributesLayout = (RelativeLayout) findViewById(R.id.shop_attributes_lay);
        shopAttributesView = (TextView) findViewById(R.id.shop_attributes);
        attrLineView = (TextView) findViewById(R.id.attr_line);
        graphicDetails = (TextView) findViewById(R.id.graphic_details);
        kefuLayout = (RelativeLayout) findViewById(R.id.kefu);
        collectionLayout = (RelativeLayout) findViewById(R.id.collection);
        addToCartLayout = (RelativeLayout) findViewById(R.id.addto_cart);
        buyLayout = (RelativeLayout) findViewById(R.id.buy);
        soldLabels = (ImageView) findViewById(R.id.sold_labels); //售罄

        /**事件监听*/
        leftReturnButton.setOnClickListener(this);                   //返回
        // Every listener is this activity, so every tap lands in onClick, which dispatches on the
        // view id.
        shareButton.setOnClickListener(this);                        //分享
        storeName.setOnClickListener(this);                          //商店
        graphicDetails.setOnClickListener(this);                     //图文详情
        kefuLayout.setOnClickListener(this);                         //客服
        collectionLayout.setOnClickListener(this);                   //收藏
        addToCartLayout.setOnClickListener(this);                    //加入购物车
        buyLayout.setOnClickListener(this);                          //我要购买
        // Tapping the attribute text opens AttributePopup with the attribute list loaded for this
        // goods.
        shopAttributesView.setOnClickListener(this);
        // The handler keeps a reference to this activity so that AttributePopup can post results
        // back to it.
        handler = new GoodsDetailsHandler(this);
    }

    /**
     * 加载商铺信息
     * @param shopId
     */
    final void loadShopInfo(String shopId) {
        // Builds {"request":"BUSINESS","param":{"uid":shopId}}, serialises it with JsonUtil and
        // runs BusinessInfoTask with a callback that holds both the activity and the task.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", shopId);
        HashMap<String, Object> requestMaps = new HashMap<String, Object>();
        requestMaps.put("request", "BUSINESS");
        requestMaps.put("param", params);
        String requestString = JsonUtil.toJson(requestMaps);
        Log.i("resultString", "map 商品详情.打烊== "+requestMaps);
        // The first constructor argument is passed as an empty string, the same as in every other
        // task built in this class.
        BusinessInfoTask businessTask = new BusinessInfoTask("", this, (ViewGroup) contentView, requestString);
        BusinessInfoCallback callback = new BusinessInfoCallback(this, businessTask);
        businessTask.execute(callback);
    }

    /**
     * 加载图片
     * @param url
     * @param imgView
     */
    final void loadImage(String url, ImageView imgView, ScaleType scaleType) {
        // Every image goes through the app-wide imageLoader and displayOptions held by
        // MyApplication. The listener is given scaleType, which setupPager passes as FIT_CENTER.
        ScaleTypeLoadingListener callback = new ScaleTypeLoadingListener(scaleType);
        MyApplication.getInstance().imageLoader.displayImage(url, imgView, MyApplication.getInstance().displayOptions, callback);
    }

    /**
     * 加载商铺的信息
     * @param shopId
     */
    final void loadShopInMall(String shopId) {
        // Builds {"request":"SHOPINMALL","param":{"sid":shopId,"mid":AppConfig.mid}}. Unlike the
        // other tasks here, ShopInMallTask is not given contentView.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sid", shopId);
        params.put("mid", AppConfig.mid);
        HashMap<String, Object> requestMaps = new HashMap<String, Object>();
        requestMaps.put("request", "SHOPINMALL");
        requestMaps.put("param", params);
        String requestString = JsonUtil.toJson(requestMaps);
        ShopInMallTask shopInMallTask = new ShopInMallTask("", this, requestString);
        ShopInMallCallback callback = new ShopInMallCallback(this, shopInMallTask);
        shopInMallTask.execute(callback);
    }

    /**
     * 图片适配器
     */
    final class ImagePagerAdapter extends PagerAdapter {

        /**
         * Views are created up front and kept in this list; the pager only attaches and detaches
         * them, so no page is rebuilt on scroll.
         */
        List<View> views = null;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Detaches the page view from the pager but leaves it in the list, so instantiateItem can
         * add the same view back later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        /**
         * Adds the stored view at child index 0 and returns that view as its key; isViewFromObject
         * then matches pages by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // A new PageClickListener is attached each time a page is added, carrying this adapter
            // and the page position.
            views.get(position).setOnClickListener(new PageClickListener(this, position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Keeps dots in step with the selected page and remembers the latest scroll state, so
     * onPageScrolled can tell a user drag from a settling scroll.
     */
    final class GalleryPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0, which is SCROLL_STATE_IDLE, and is updated from onPageScrollStateChanged.
         */
        int scrollState;

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            // Fires only on the last page of a gallery with more than one image, and only while
            // the user is dragging. Swiping on past the final image opens the graphic details
            // page once per drag. A single-image gallery never triggers it, because pos is then 0.
            if (pos == dots.length - 1 && pos != 0) {
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // These are the same id and uid checks as the graphic details button, so the
                    // swipe does nothing before the goods reply has filled goodsInfo.
                    if (goodsInfo != null && goodsInfo.get("id") != null && !goodsInfo.get("id").equals("")
                            && goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailsActivity.this, HtmlGraphicDetailsActivity.class);
                        intent.putExtra("uid", goodsInfo.get("uid").toString());
                        intent.putExtra("id", goodsInfo.get("id").toString());
                        startActivity(intent);
                        // The rest of this drag starts no second page; the next drag sets
                        // DRAGGING again.
                        scrollState = ViewPager.SCROLL_STATE_IDLE;
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int pos) {
            // Marks the selected dot and resets all the others; with 3 dots and pos 1, dots[1] is
            // checked and dots[0] and dots[2] are normal. pos must be smaller than dots.length.
            for (int i = 0; i < dots.length; i++) {
                dots[pos].setBackgroundResource(R.drawable.ad_radio_checked);
                if (pos != i) {
                    dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

    }

    /**
     * Discards any earlier page list and builds one FIT_XY ImageView per URL, starting each image
     * load at once. This method only creates the adapter; it does not attach it to viewPager.
     */
    final void setupPager() {
        if (pageViews != null) {
            pageViews = null;
        }
        pageViews = new ArrayList<View>();
        if (imageUrls != null && imageUrls.size() != 0 && !imageUrls.equals("")) {
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imgView = new ImageView(this);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                loadImage(imageUrls.get(i), imgView, ScaleType.FIT_CENTER);
                pageViews.add(imgView);
            }
        }
        adapter = new ImagePagerAdapter(pageViews);
    }

    /**
     * 图片的黑点
     */
    final void setupIndicators() {
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        if (group != null) {
            group.removeAllViews();
        }
        if (dots != null) {
            dots = null;
        }
        // The dot count equals the page count. GalleryPageListener relies on this when it compares
        // pos with dots.length - 1.
        dots = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            dot = new ImageView(this);
            // Each dot is 10 by 10 pixels with 5 pixels of space on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new RelativeLayout.LayoutParams(10, 10));
            params.setMargins(5, 0, 5, 0);
            dot.setLayoutParams(params);
            dots[i] = dot;
            // The first dot starts checked to match page 0, which the pager shows first.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.ad_radio_checked);
            } else {
                dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
            }
            group.addView(dots[i]);
        }
    }

    /**
     * 加载商品信息
     *
     * @param contentView 视图
     * @param gid         当前商品的id
     */
    public void loadGoodsInfo(ViewGroup contentView, String gid,
                               boolean isMySpace, String pid) {
        // The goods id is sent as "gid". The "mid" key carries AppConfig.mid.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mid", AppConfig.mid);
        params.put("gid", gid);
        // pid is forwarded exactly as the intent supplied it, even when it is null.
        params.put("pid", pid);
        HashMap<String, Object> requestMaps = new HashMap<String, Object>();
        // The whole request has the form {"request":"GINFO","param":{...}} and is serialised by
        // JsonUtil before the task sends it.
        requestMaps.put("request", "GINFO");
        requestMaps.put("param", params);
        String requestString = JsonUtil.toJson(requestMaps);
        Log.i("resultString", "map 商品详情== "+requestMaps);
        GoodsInfoTask goodsInfoTask = new GoodsInfoTask("", this, contentView,
                requestString);
        // The callback receives this activity and the task, and the task is started with that
        // callback.
        GoodsInfoCallback callback = new GoodsInfoCallback(this, goodsInfoTask);
        goodsInfoTask.execute(callback);
    }

    @Override
    public void onClick(View view) {
        // Most cases first call ImageLoader.scaleView on the tapped view. The factor is 0.75 for
        // the header and small actions, 0.85 for cart and buy, and 0.95 for the store name and
        // attributes.
        switch (view.getId()) {
            case R.id.left_return_btn:
                ImageLoader.scaleView(leftReturnButton, 0.75F);
                // Closes any open loading dialog before finishing, so it is not left attached to a
                // finished activity.
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                finish();
                break;

            case R.id.right_share_btn:
                ImageLoader.scaleView(shareButton, 0.75F);
                // The share title, text and image URL are sent as they stand and may still be
                // empty strings.
                ShareUtil
                        .share(GoodsDetailsActivity.this, shareTitle, shareText, shareUrl);
                break;

            /**客服*/
            case R.id.kefu:
                ImageLoader.scaleView(kefuLayout, 0.75F);
                // Address and phone are each resolved on their own: first the goods' own value,
                // then the session's serviceContact, otherwise an empty string. For example, an
                // empty servicePhone with a session phone of "123" shows "123", while the address
                // can still come from serviceAddress.
                String address = "";
                String phone = "";
                if (serviceAddress != null && !serviceAddress.equals("")) {
                    address = serviceAddress;
                } else {
                    if (UserSession.serviceContact != null && UserSession.serviceContact.size() != 0
                            && UserSession.serviceContact.get("address") != null
                            && !UserSession.serviceContact.get("address").equals("")) {
                        address = UserSession.serviceContact.get("address");
                    }
                }
                if (servicePhone != null && !servicePhone.equals("")) {
                    phone = servicePhone;
                } else {
                    if (UserSession.serviceContact != null && UserSession.serviceContact.size() != 0
                            && UserSession.serviceContact.get("phone") != null
                            && !UserSession.serviceContact.get("phone").equals("")) {
                        phone = UserSession.serviceContact.get("phone");
                    }
                }
                ImageLoader.showContactDialog(GoodsDetailsActivity.this, phone, address);
                break;

            case R.id.collection:
                ImageLoader.scaleView(collectionLayout, 0.75F);
                // A user counts as logged in only when userInfo holds a non-empty "token";
                // otherwise the login screen opens with from=GoodsDetails.
                if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null && UserSession.userInfo.get("token").length() != 0) {
                    // Until the GINFO reply sets goodsInfo there is no goods id to send.
                    if (goodsInfo == null) {
                        break;
                    }
                    HashMap<String, Object> paramMaps = new HashMap<String, Object>();
                    paramMaps.put("mid", AppConfig.mid);
                    // The favourite request has the form {"request":"AFAV","param":{mid, oid =
                    // goods id, type "1", pid, token}}. The callback receives only the activity.
                    paramMaps.put("oid", goodsInfo.get("id").toString());
                    paramMaps.put("type", "1");
                    paramMaps.put("pid", pid);
                    paramMaps.put("token", UserSession.userInfo.get("token"));
                    HashMap<String, Object> requestMaps = new HashMap<String, Object>();
                    requestMaps.put("request", "AFAV");
                    requestMaps.put("param", paramMaps);
                    String requestString = JsonUtil.toJson(requestMaps);
                    FavoriteTask favoriteTask = new FavoriteTask("",this, (ViewGroup) contentView, requestString);
                    FavoriteCallback favoriteCallback = new FavoriteCallback(this);
                    favoriteTask.execute(favoriteCallback);
                } else {
                    Intent intent = new Intent(GoodsDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("from", "GoodsDetails");
                    startActivity(intent);
                }
                break;

            /**商铺*/
            case R.id.store_name:
                // Opening the store requires a non-empty shop uid and shop_name from the goods
                // reply; otherwise the tap does nothing and the view is not scaled.
                if (goodsInfo != null && !goodsInfo.equals("")
                        && goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")
                        && goodsInfo.get("shop_name") != null && !goodsInfo.get("shop_name").equals("")) {
                    ImageLoader.scaleView(storeName, 0.95F);
                    // Both branches end with AppConfig.storeUid set to this goods' uid. The store
                    // screen is then opened and this screen is finished.
                    if (AppConfig.storeUid != null && !AppConfig.storeUid.equals("")) {
                        AppConfig.storeUid = "";
                        AppConfig.storeUid = goodsInfo.get("uid").toString();
                    } else {
                        AppConfig.storeUid = goodsInfo.get("uid").toString();
                    }
                    Intent intent = new Intent(GoodsDetailsActivity.this, HomeStoreActivity.class);
                    intent.putExtra("FROM_LAY", "HOMESHOP");
                    intent.putExtra("store_name", goodsInfo.get("shop_name").toString());
                    startActivity(intent);
                    GoodsDetailsActivity.this.finish();
                }
                break;

            /**属性*/
            case R.id.shop_attributes:
                ImageLoader.scaleView(shopAttributesView, 0.95F);
                // The popup gets the shared handler and pid and is anchored at the bottom centre
                // of the root layout.
                if (attributeList != null && attributeList.size() != 0 && !attributeList.equals("")) {
                    attributePopup = new AttributePopup(GoodsDetailsActivity.this, handler, attributeList, pid);
                    attributePopup.showAtLocation((View) findViewById(R.id.goods_details_lay), Gravity.CENTER_HORIZONTAL
                            | Gravity.BOTTOM, 0, 0);
                }
                break;

            /**加入购物车*/
            case R.id.addto_cart:
                ImageLoader.scaleView(addToCartLayout, 0.85F);
                // Checks run in a fixed order: not yet started, closed, price at or below 0, stock
                // at or below 0, then login. With price 0 and stock 0, only the price toast
                // appears.
                if (!hasStarted) {
                    Toast.makeText(GoodsDetailsActivity.this,
                            getResources().getString(R.string.did_not_come)
                                    + getResources().getString(R.string.app_name),
                            Toast.LENGTH_SHORT).show();
                } else if (isClosed) {
                    Toast.makeText(GoodsDetailsActivity.this,
                            getResources().getString(R.string.closing_time),
                            Toast.LENGTH_SHORT).show();
                } else if (price <= 0) {
                    Toast.makeText(GoodsDetailsActivity.this,
                            getResources()
                                    .getString(R.string.not_priced_nto_cart),
                            Toast.LENGTH_LONG).show();
                } else if (stock <= 0) {
                    Toast.makeText(GoodsDetailsActivity.this,
                            getResources()
                                    .getString(R.string.inventory_not_enough),
                            Toast.LENGTH_LONG).show();
                } else {
                    // price starts at 0, so this branch is reached only after something has set a
                    // positive price. goodsInfo is read here without a null check.
                    if (UserSession.userInfo != null
                            && UserSession.userInfo.get("token") != null
                            && UserSession.userInfo.get("token").length() != 0) {
                        HashMap<String, Object> paramMaps = new HashMap<String, Object>();
                        paramMaps.put("mid", AppConfig.mid);
                        // uid is the shop's id and gid is the goods id; the request has the form
                        // {"request":"ADDCAR","param":{...}}.
                        paramMaps.put("uid", goodsInfo.get("uid").toString());
                        paramMaps.put("gid", goodsInfo.get("id").toString());
                        paramMaps.put("pid", pid);
                        paramMaps.put("token", UserSession.userInfo.get("token"));
                        HashMap<String, Object> requestMaps = new HashMap<String, Object>();
                        requestMaps.put("request", "ADDCAR");
                        requestMaps.put("param", paramMaps);
                        String requestString = JsonUtil.toJson(requestMaps);
                        AddCartTask addCartTask = new AddCartTask("", this,
                                (ViewGroup) contentView, requestString);
                        AddCartCallback addCartCallback = new AddCartCallback(
                                GoodsDetailsActivity.this);
                        addCartTask.execute(addCartCallback);
                    } else {
                        // Logged-out users are sent to login with from=GoodsDetails, the same as
                        // the favourite path.
                        Intent intent = new Intent();
                        intent.putExtra("from", "GoodsDetails");
                        intent.setClass(GoodsDetailsActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            /**立即购买*/
            case R.id.buy:
                ImageLoader.scaleView(buyLayout, 0.85F);
                // Buy checks start, closed, then goodsInfo plus login, and only then price and
                // stock. Unlike add-to-cart, only a price of exactly 0 is refused here.
                if (!hasStarted) {
                    Toast.makeText(GoodsDetailsActivity.this,
                            getResources().getString(R.string.did_not_come)
                                    + getResources().getString(R.string.app_name),
                            Toast.LENGTH_SHORT).show();
                } else if (isClosed) {
                    Toast.makeText(GoodsDetailsActivity.this,
                            getResources().getString(R.string.closing_time),
                            Toast.LENGTH_SHORT).show();
                } else if (goodsInfo != null
                        && UserSession.userInfo != null
                        && UserSession.userInfo.get("token") != null
                        && UserSession.userInfo.get("token").length() != 0) {
                    /** price 为0不允许购买*/
                    if (price == 0) {
                        Toast.makeText(
                                GoodsDetailsActivity.this,
                                getResources()
                                        .getString(R.string.toast_reminder_colourful10),
                                Toast.LENGTH_LONG).show();
                    } else if (stock <= 0) {
                        Toast.makeText(
                                GoodsDetailsActivity.this,
                                getResources().getString(
                                        R.string.inventory_not_enough),
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Checkout receives the goods id, the shop uid ("" when missing) and
                        // from=GoodsDetails. This screen finishes once checkout opens.
                        Intent intent = new Intent(
                                GoodsDetailsActivity.this,
                                MyCheckOrderActivity.class);
                        intent.putExtra("from", "GoodsDetails");
                        intent.putExtra("id", goodsInfo.get("id").toString());
                        if (!goodsInfo.equals("")
                                && goodsInfo.get("uid") != null
                                && !goodsInfo.get("uid").equals("")) {
                            intent.putExtra("uid", goodsInfo.get("uid")
                                    .toString());
                        } else {
                            intent.putExtra("uid", "");
                        }
                        GoodsDetailsActivity.this.startActivity(intent);
                        finish();
                    }
                } else {
                    // This login intent carries no "from" extra, unlike the favourite and
                    // add-to-cart login paths.
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            /**图文详情*/
            case R.id.graphic_details:
                ImageLoader.scaleView(graphicDetails, 0.75F);
                // Opening graphic details needs both id and uid to be non-empty; before the goods
                // reply arrives, the tap only scales the view.
                if (goodsInfo != null && goodsInfo.get("id") != null && !goodsInfo.get("id").equals("")
                        && goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailsActivity.this, HtmlGraphicDetailsActivity.class);
                    intent.putExtra("uid", goodsInfo.get("uid").toString());
                    intent.putExtra("id", goodsInfo.get("id").toString());
                    startActivity(intent);
                }
                break;
            // Taps on views with any other id are ignored.
            default:
                break;
        }
    }

}
