/*
 * Builds the store's home tab and fires four requests for it at once, STOREINFO, BUSINESS,
 * ITEMLIST and SECTIONLIST, each carrying the mall id, the store uid and, when a user is in the
 * session, the token. Each task gets a callback built with this fragment, and the package-visible
 * fields hold the views and data those replies fill in. showShopInfo, showItems and showSection
 * render a reply into views passed as arguments. onClick serves the share button, the info layout
 * and the return button, and onDestroy closes the loading dialog opened in onCreateView.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.GoodsAdapter;
import appdata.AppConfig;
import appdata.UserSession;
import business.BusinessInfoTask;
import query.ShopInfoTask;
import share.ShareUtil;
import shop.ItemListTask;
import shop.SectionListTask;

/** Store home tab: brand, shop texts, open state, recommended goods and sections of AppConfig.storeUid. */
public class StoreHomeFragment extends Fragment implements View.OnClickListener {
    Context context;
    LinkedTreeMap<String, Object> shopInfo;
    boolean hasShopInfo;
    ImageView brandImage;
    TextView nameView, introView, addressView, phoneView, hoursView, collectView;
    View shareView, infoLayout, closedView;
    ArrayList<LinkedTreeMap<String, String>> businessHours;
    LoadingDialog loadingDialog;
    ArrayList<LinkedTreeMap<String, Object>> itemList;
    View itemLayout;
    LinearLayout itemContainer;
    boolean hasItems;
    ArrayList<LinkedTreeMap<String, Object>> sectionList;
    View sectionLayout, firstSection, secondSection, thirdSection;
    ImageView firstSectionImage, secondSectionImage, thirdSectionImage;
    TextView firstSectionName, secondSectionName, thirdSectionName;
    TextView firstSectionDesc, secondSectionDesc, thirdSectionDesc;
    boolean hasSections;

    /**
     * Shorthand for findViewById with a TextView cast; the id must name a TextView inside v.
     */
    private static TextView text(View v, int id) {
        return (TextView) v.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept as the context for the tasks, the loading dialog and the rows
        // built later.
        context = getActivity();
        View root = inflater.inflate(R.layout.store_home, container, false);
        root.findViewById(R.id.left_return_btn).setOnClickListener(this);
        // The title comes from the host activity's intent extra store_name, so whoever opens the
        // store must supply it.
        text(root, R.id.title_name).setText(getActivity().getIntent().getStringExtra("store_name"));
        shareView = root.findViewById(R.id.right_share_btn);
        brandImage = (ImageView) root.findViewById(R.id.home_brand);
        closedView = root.findViewById(R.id.home_closed);
        infoLayout = root.findViewById(R.id.home_info);
        nameView = text(root, R.id.home_name);
        introView = text(root, R.id.home_intro);
        addressView = text(root, R.id.home_address);
        phoneView = text(root, R.id.home_phone);
        hoursView = text(root, R.id.home_hours);
        collectView = text(root, R.id.home_collect);
        itemContainer = (LinearLayout) root.findViewById(R.id.home_items);
        // itemLayout and itemContainer name the same view.
        itemLayout = itemContainer;
        sectionLayout = root.findViewById(R.id.home_sections);
        // A section slot is a goods row: des goes in the price line.
        firstSection = root.findViewById(R.id.home_section1);
        // Each slot's picture, name and price views are looked up inside that slot, so the three
        // slots can share one row layout with the same ids.
        firstSectionImage = (ImageView) firstSection.findViewById(R.id.item_goods_pic);
        firstSectionName = text(firstSection, R.id.item_goods_name);
        firstSectionDesc = text(firstSection, R.id.item_goods_price);
        secondSection = root.findViewById(R.id.home_section2);
        secondSectionImage = (ImageView) secondSection.findViewById(R.id.item_goods_pic);
        secondSectionName = text(secondSection, R.id.item_goods_name);
        secondSectionDesc = text(secondSection, R.id.item_goods_price);
        thirdSection = root.findViewById(R.id.home_section3);
        thirdSectionImage = (ImageView) thirdSection.findViewById(R.id.item_goods_pic);
        thirdSectionName = text(thirdSection, R.id.item_goods_name);
        thirdSectionDesc = text(thirdSection, R.id.item_goods_price);

        // The four tasks start together, and their replies may come back in any order.
        ShopInfoTask info = new ShopInfoTask("", context, null, json("STOREINFO"), false);
        info.execute(new BrandInfoCallback(this, info, context));
        BusinessInfoTask hours = new BusinessInfoTask("", context, null, json("BUSINESS"));
        hours.execute(new BusinessHoursCallback(this, hours));
        // The dialog opened here is closed in onDestroy at the latest.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        ItemListTask items = new ItemListTask("", context, null, json("ITEMLIST"));
        items.execute(new ResultListCallback(this, items, context));
        SectionListTask sections = new SectionListTask("", context, null, json("SECTIONLIST"));
        sections.execute(new SectionListCallback(this, sections, context));
        return root;
    }

    /**
     * Example: json("ITEMLIST") gives
     * {"request":"ITEMLIST","param":{"mid":...,"uid":...,"token":...}}; token is left out while
     * UserSession.userInfo is null.
     */
    private static String json(String request) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConfig.mid);
        param.put("uid", AppConfig.storeUid);
        if (UserSession.userInfo != null) {
            param.put("token", UserSession.userInfo.get("token"));
        }
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("request", request);
        args.put("param", param);
        return JsonUtil.toJson(args);
    }

    /**
     * Only after filling the texts does it make the share button visible and wire share and the
     * info layout to onClick, so neither responds before shop data exists.
     */
    void showShopInfo(TextView name, TextView intro, TextView address, TextView phone, TextView hours,
                      View share, TextView collect, View info, LinkedTreeMap<String, Object> shop) {
        name.setText(GoodsInfoCallback.str(shop, "app_name"));
        intro.setText(GoodsInfoCallback.str(shop, "info"));
        address.setText(GoodsInfoCallback.str(shop, "address"));
        phone.setText(GoodsInfoCallback.str(shop, "phone"));
        // Only the exact string Y counts as collected; a missing key or any other value shows the
        // follow text.
        collect.setText("Y".equals(shop.get("collect")) ? R.string.already_collected : R.string.focus_on);
        info.setOnClickListener(this);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
    }

    /** Share, info layout (the info tab), return. */
    @Override
    public void onClick(View v) {
        // Share reads the shopInfo field, not the map passed to showShopInfo, so that field must
        // hold the shop reply by the time share is tapped.
        if (v == shareView) {
            ShareUtil.share(context, GoodsInfoCallback.str(shopInfo, "app_name"), GoodsInfoCallback.str(shopInfo, "info"), GoodsInfoCallback.str(shopInfo, "pic"));
        } else if (v == infoLayout) {
            ((HomeStoreActivity) getActivity()).showTab(2);
        } else {
            // Any other view, here only the return button, closes the whole store screen.
            getActivity().finish();
        }
    }

    /**
     * Removes earlier rows, then builds one row per item with GoodsAdapter.getView and no recycled
     * view, so all items are in the layout at once.
     */
    void showItems(Context context, ArrayList<LinkedTreeMap<String, Object>> items, LinearLayout container) {
        container.removeAllViews();
        GoodsAdapter rows = new GoodsAdapter(context, items);
        for (int i = 0; i < items.size(); i++) {
            container.addView(rows.getView(i, null, container));
        }
    }

    /**
     * Fills slot i from sections.get(i); i must be within the list, so callers check its size
     * before calling.
     */
    void showSection(Context context, int i, ImageView image, TextView name, TextView desc, View section,
                     ArrayList<LinkedTreeMap<String, Object>> sections) {
        LinkedTreeMap<String, Object> s = sections.get(i);
        ImageLoader.displayImage(GoodsInfoCallback.str(s, "img"), image, null);
        name.setText(GoodsInfoCallback.str(s, "name"));
        String des = GoodsInfoCallback.str(s, "des");
        // Descriptions over 20 characters are cut: a 25-character text shows its first 20 followed
        // by …, while 20 or fewer show whole.
        desc.setText(des.length() > 20 ? des.substring(0, 20) + "…" : des);
        // A slot becomes visible only once filled, so slots left unfilled keep their layout
        // visibility.
        section.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog when the fragment goes away, whether or not every reply came
        // back.
        loadingDialog.close();
    }
}
