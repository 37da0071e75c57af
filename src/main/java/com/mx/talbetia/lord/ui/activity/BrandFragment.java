/*
 * Shows a brand page: a pull-to-refresh list of shops whose header holds one banner and six
 * recommended shop tiles, with a loading row as footer. onCreateView inflates fresh views through
 * initViews, fills the banner from the cached head reply in SessionStore via loadHeader, then
 * sends a SHOPLIST request through loadShopList. BrandListCallback receives that reply, binds or
 * refreshes the list adapter over the shared UserSession.shopList and calls bindRecommend for the
 * first six shops. The loading flag blocks a second request while one is out, and every callback
 * path clears it; taps on the banner and tiles go through BrandClickListener into Navigator.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.Navigator;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.BrandListAdapter;
import cache.SessionStore;
import appdata.AppConfig;
import appdata.UserSession;
import task.ShopListTask;

public class BrandFragment extends Fragment {

    /**
     * Set in onAttach from the host activity and read by navigation, the shop request and the
     * callback, so it is null until the fragment is attached.
     */
    Context context;

    private View brandPageView;
    private View headView;
    private View loadingView;

    private RelativeLayout backButton;
    private TextView titleView;
    private TextView titleName;

    /**
     * Pull-to-refresh container; BrandListCallback ends its header refresh on success and on
     * failure alike.
     */
    NewPullToRefreshView refreshView;

    private ImageView bannerImage;

    private RelativeLayout recommendLayout1;
    private RelativeLayout recommendLayout2;
    private RelativeLayout recommendLayout3;
    private RelativeLayout recommendLayout4;
    private RelativeLayout recommendLayout5;
    private RelativeLayout recommendLayout6;

    /**
     * Tiles 1 to 6 show shops 0 to 5 of UserSession.shopList; BrandListCallback fills them through
     * bindRecommend, and click types 4 to 9 open the same indexes.
     */
    ImageView recommendImage1;
    ImageView recommendImage2;
    ImageView recommendImage3;
    ImageView recommendImage4;
    ImageView recommendImage5;
    ImageView recommendImage6;

    TextView recommendName1;
    TextView recommendName2;
    TextView recommendName3;
    TextView recommendName4;
    TextView recommendName5;
    TextView recommendName6;

    ListView brandList;
    TextView noGoodsText;

    /**
     * Footer loading row, hidden by both callback outcomes.
     */
    LinearLayout loadingLayout;

    /**
     * Reset to null in each onCreateView, so the next reply attaches a new adapter to the newly
     * inflated list rather than notifying one bound to the old list.
     */
    BrandListAdapter brandAdapter;

    /**
     * True while a SHOPLIST request is out; set just before loadShopList in onCreateView and
     * cleared on every BrandListCallback path.
     */
    boolean loading = false;

    /**
     * Result object of the cached head reply, written by loadHeader only when that reply's code is
     * 1000; the banner click passes it to Navigator.
     */
    private LinkedTreeMap<String, Object> resultMap = null;
    /**
     * True only after loadHeader found a non-empty result; onCreateView forces it false when no
     * header map is stored.
     */
    private boolean hasHeaderData = false;

    /**
     * Set true when a code 1000 reply brings shops, false on an empty or 1001 reply.
     */
    boolean hasMore = true;

    private BrandIndexListener indexListener;

    /**
     * Dispatches header taps by a code fixed at construction: 3 is the banner, 4 to 9 are tiles 1
     * to 6. Each tap first calls ImageLoader.scaleView on the tapped view, then opens
     * HomeStoreActivity; codes outside 3 to 9 do nothing.
     */
    private class BrandClickListener implements View.OnClickListener {
        private int type = 100;

        public BrandClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 3: // 首页banner推荐
                    ImageLoader.scaleView(bannerImage, 0.98f);
                    // The banner passes resultMap with no shop list, whereas the tiles pass
                    // UserSession.shopList with a null map.
                    Navigator.open(0, context, HomeStoreActivity.class,
                            "HOMESHOP", null, resultMap);
                    break;

                case 4: // 按钮1
                    ImageLoader.scaleView(recommendLayout1, 0.95f);
                    // The position argument is the tile number minus one, so tile 1 opens shop 0
                    // and tile 6 opens shop 5; the list is read at tap time, so it reflects the
                    // latest SHOPLIST reply.
                    Navigator.open(0, context, HomeStoreActivity.class,
                            "HOMESHOP", UserSession.shopList, null);
                    break;

                case 5: // 按钮2
                    ImageLoader.scaleView(recommendLayout2, 0.95f);
                    Navigator.open(1, context, HomeStoreActivity.class,
                            "HOMESHOP", UserSession.shopList, null);
                    break;
                case 6: // 按钮3
                    ImageLoader.scaleView(recommendLayout3, 0.95f);
                    Navigator.open(2, context, HomeStoreActivity.class,
                            "HOMESHOP", UserSession.shopList, null);
                    break;
                case 7: // 按钮4
                    ImageLoader.scaleView(recommendLayout4, 0.95f);
                    Navigator.open(3, context, HomeStoreActivity.class,
                            "HOMESHOP", UserSession.shopList, null);
                    break;
                case 8: // 按钮5
                    ImageLoader.scaleView(recommendLayout5, 0.95f);
                    Navigator.open(4, context, HomeStoreActivity.class,
                            "HOMESHOP", UserSession.shopList, null);
                    break;
                case 9: // 按钮6
                    ImageLoader.scaleView(recommendLayout6, 0.95f);
                    Navigator.open(5, context, HomeStoreActivity.class,
                            "HOMESHOP", UserSession.shopList, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inflates a new page, header and footer on every call, so each onCreateView rebinds every
     * view field to fresh views. The title bar removes the back button and generic title and shows
     * the brand string instead.
     */
    private void initViews() {
        LayoutInflater li = getActivity().getLayoutInflater();
        brandPageView = li.inflate(R.layout.mall_brand_page, null);
        headView = li.inflate(R.layout.view_brand_head_lan, null);
        loadingView = li.inflate(R.layout.loading_lay, null);
        loadingLayout = (LinearLayout) loadingView
                .findViewById(R.id.loading_lay);
        noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
        backButton = (RelativeLayout) brandPageView
                .findViewById(R.id.left_return_btn);
        titleView = (TextView) brandPageView.findViewById(R.id.the_title);
        titleName = (TextView) brandPageView.findViewById(R.id.title_name);
        backButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getResources().getString(
                R.string.brand));

        bannerImage = (ImageView) headView
                .findViewById(R.id.mall_brand_recommended_imag);
        recommendLayout1 = (RelativeLayout) headView
                .findViewById(R.id.brand_recommended_lay1);
        recommendLayout2 = (RelativeLayout) headView
                .findViewById(R.id.brand_recommended_lay2);
        recommendLayout3 = (RelativeLayout) headView
                .findViewById(R.id.brand_recommended_lay3);
        recommendLayout4 = (RelativeLayout) headView
                .findViewById(R.id.brand_recommended_lay4);
        recommendLayout5 = (RelativeLayout) headView
                .findViewById(R.id.brand_recommended_lay5);
        recommendLayout6 = (RelativeLayout) headView
                .findViewById(R.id.brand_recommended_lay6);

        recommendImage1 = (ImageView) headView
                .findViewById(R.id.brand_recommended_imag1);
        recommendImage2 = (ImageView) headView
                .findViewById(R.id.brand_recommended_imag2);
        recommendImage3 = (ImageView) headView
                .findViewById(R.id.brand_recommended_imag3);
        recommendImage4 = (ImageView) headView
                .findViewById(R.id.brand_recommended_imag4);
        recommendImage5 = (ImageView) headView
                .findViewById(R.id.brand_recommended_imag5);
        recommendImage6 = (ImageView) headView
                .findViewById(R.id.brand_recommended_imag6);

        recommendName1 = (TextView) headView
                .findViewById(R.id.brand_recommended_name1);
        recommendName2 = (TextView) headView
                .findViewById(R.id.brand_recommended_name2);
        recommendName3 = (TextView) headView
                .findViewById(R.id.brand_recommended_name3);
        recommendName4 = (TextView) headView
                .findViewById(R.id.brand_recommended_name4);
        recommendName5 = (TextView) headView
                .findViewById(R.id.brand_recommended_name5);
        recommendName6 = (TextView) headView
                .findViewById(R.id.brand_recommended_name6);

        // These codes must match the cases in BrandClickListener.onClick; a new tile needs both a
        // code here and a case there.
        bannerImage.setOnClickListener(new BrandClickListener(3));
        recommendLayout1.setOnClickListener(new BrandClickListener(4));
        recommendLayout2.setOnClickListener(new BrandClickListener(5));
        recommendLayout3.setOnClickListener(new BrandClickListener(6));
        recommendLayout4.setOnClickListener(new BrandClickListener(7));
        recommendLayout5.setOnClickListener(new BrandClickListener(8));
        recommendLayout6.setOnClickListener(new BrandClickListener(9));

        brandList = (ListView) brandPageView
                .findViewById(R.id.mall_brand_list_shops);
        // Header and footer are added before any adapter is set, which ListView requires on
        // platform versions before 4.4.
        brandList.addHeaderView(headView);
        refreshView = (NewPullToRefreshView) brandPageView
                .findViewById(R.id.mallbrand_PullToRefreshView);
        brandList.addFooterView(loadingView);
        brandList.setOnScrollListener(new BrandScrollListener(this));
    }

    /**
     * Keeps index in the argument bundle, which the platform restores when it recreates the
     * fragment.
     */
    public static BrandFragment newInstance(int index) {
        BrandFragment fragment = new BrandFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initViews();

        // 图片: every new banner view is filled from the kept MALLINFO reply, read once.
        LinkedTreeMap<String, Object> header = loadHeader();
        // loadHeader returns the field resultMap, which keeps its earlier value when the cache is
        // empty or the code is not 1000, so the flag is cleared here only when no non-empty map
        // has been stored.
        if ((header == null || header.size() <= 0
                || resultMap == null)) {
            hasHeaderData = false;
        }

        // 数据: the rebuilt list has no adapter yet, so the shops are asked again and the reply
        // attaches a new adapter and fills the tiles.
        brandAdapter = null;
        // If a request from an earlier view is still out, none is sent; that request's callback
        // then binds its adapter through the brandList field, which initViews has already pointed
        // at the new list.
        if (!loading) {
            loading = true;
            // Sends "0" as the type value, empty uid and action, and isCity false; the page view
            // is handed to the task as its parent view.
            loadShopList("0", "", "",
                    (ViewGroup) brandPageView, false);
        }

        refreshView.setOnHeaderRefreshListener(new BrandRefreshListener(this));
        return brandPageView;
    }

    /**
     * Reads the cached head reply string from SessionStore, parses it into a map and, when its
     * code is 1000, stores its result map and shows its pic in the banner. Returns the field
     * resultMap, which keeps its previous value when the cache is empty, unparsable or carries
     * another code.
     */
    public LinkedTreeMap<String, Object> loadHeader() {
        String headResultState = SessionStore.getBrandHead();
        if (headResultState != null && !headResultState.equals("")) {
            // This local shadows the field of the same name; the field is written only through
            // this.resultMap.
            HashMap<String, Object> resultMap = JsonUtil.fromJson(
                    headResultState,
                    new BrandHeadType(this));
            if (resultMap != null && !resultMap.equals("")
                    && resultMap.get("code") != null
                    && !resultMap.get("code").equals("")) {
                // A numeric code may arrive as Double text such as "1000.0", which
                // Integer.parseInt would reject; Double.valueOf accepts both that form and "1000".
                int code = Double.valueOf(resultMap.get("code").toString())
                        .intValue();
                if (code == 1000) {
                    this.resultMap = (LinkedTreeMap<String, Object>) resultMap
                            .get("result");
                    // An empty result marks the header as having no data; the banner image is set
                    // only when pic is non-empty, otherwise it keeps what the layout shows.
                    if (this.resultMap != null && this.resultMap.size() != 0) {
                        if (this.resultMap.get("pic") != null && this.resultMap.get("pic").toString().length() != 0) {
                            ImageLoader.displayImage(this.resultMap.get("pic").toString(), bannerImage, null);
                        }

                        hasHeaderData = true;
                    } else {
                        hasHeaderData = false;
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * Fills one tile from shop i. The image comes from the first entry's picture in the shop's
     * threegood list, else the shop's pic, else the no_picture drawable; for example threegood
     * [{picture: ""}] with pic "a.jpg" shows a.jpg. The name is set from app_name only when
     * non-empty, so otherwise the tile keeps its earlier text. Callers must keep i below the list
     * size.
     */
    public void bindRecommend(int i, ImageView iv, TextView tv,
                              ArrayList<LinkedTreeMap<String, Object>> arrayList) {
        if (arrayList != null && !arrayList.equals("")) {
            if (arrayList.get(i) != null) {
                if (arrayList.get(i).get("threegood") != null
                        && !arrayList.get(i).get("threegood").equals("")) {
                    //noinspection unchecked
                    ArrayList<LinkedTreeMap<String, Object>> products = (ArrayList<LinkedTreeMap<String, Object>>) arrayList
                            .get(i).get("threegood");
                    // An empty threegood list falls back to the shop's pic the same way a missing
                    // one does.
                    if (products != null && products.size() != 0) {
                        if (products.get(0).get("picture") != null
                                && !products.get(0).get("picture").equals("")) {

                            ImageLoader.displayImage(products.get(0).get("picture").toString(), iv, null);
                        } else {
                            if (arrayList.get(i).get("pic") != null
                                    && !arrayList.get(i).get("pic").equals("")) {

                                ImageLoader.displayImage(arrayList.get(i).get("pic").toString(), iv, null);

                            } else {
                                iv.setImageDrawable(getResources().getDrawable(
                                        R.drawable.no_picture));
                            }
                        }
                    } else {
                        if (arrayList.get(i).get("pic") != null
                                && !arrayList.get(i).get("pic").equals("")) {

                            ImageLoader.displayImage(arrayList.get(i).get("pic").toString(), iv, null);

                        } else {
                            iv.setImageDrawable(getResources().getDrawable(
                                    R.drawable.no_picture));
                        }
                    }
                } else {
                    if (arrayList.get(i).get("pic") != null
                            && !arrayList.get(i).get("pic").equals("")) {

                        ImageLoader.displayImage(arrayList.get(i).get("pic").toString(), iv, null);

                    } else {
                        iv.setImageDrawable(getResources().getDrawable(
                                R.drawable.no_picture));
                    }
                }
                if (arrayList.get(i).get("app_name") != null
                        && !arrayList.get(i).get("app_name").equals("")) {
                    tv.setText(arrayList.get(i).get("app_name").toString());
                }
            }
        }
    }

    /**
     * context is taken from getActivity after super.onAttach, when the fragment is already bound
     * to its host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    public interface BrandIndexListener {
        void onIndexSelected(int index);
    }

    public void setIndexListener(BrandIndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Builds a SHOPLIST request with the merchant id from AppConfig and sends it through
     * ShopListTask. The three strings go into the keys type, uid and action in that order, and
     * city and isCity are also handed to the task.
     */
    public void loadShopList(String city, String lng, String lat,
                             ViewGroup parent, boolean isCity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", AppConfig.mid);
        params.put("type", city);
        params.put("uid", lng);
        params.put("action", lat);
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("request", "SHOPLIST");
        datas.put("param", params);
        String jsonString = JsonUtil.toJson(datas);

        ShopListTask task = new ShopListTask("", context, parent,
                jsonString, city, isCity);
        // The callback reads task.resultCode and UserSession.shopList once the task finishes.
        task.execute(new BrandListCallback(this, task));
    }
}
