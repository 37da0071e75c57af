/*
 * Shows a category page with a list of top-level types and a list of one type's children under a
 * billboard header. onCreateView builds fresh views and either sends a MALLTYPE request or rebinds
 * types kept from an earlier reply. CategoryTypeCallback stores the types and calls loadDetail for
 * the first one, which sends TYPETWO; CategoryDetailCallback then binds the children and the
 * billboard image. typeLoading and detailLoading mark requests in flight, and both callbacks reach
 * the package-private fields directly.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.CategorySonAdapter;
import adapter.CategoryTypeAdapter;
import appdata.AppConfig;
import appdata.UserSession;
import task.CategoryDetailTask;
import task.CategoryTask;

public class CategoryFragment extends Fragment {
    /**
     * Set in onAttach and used for adapters, tasks and toasts, so it is null until the fragment is
     * attached.
     */
    Context context;

    private View pageView;
    private View billboardView;

    private RelativeLayout backButton;
    private TextView titleView;
    private TextView titleName;
    RelativeLayout searchLayout;

    ListView typeList;
    ListView detailList;

    /**
     * Lives in the billboard header; CategoryDetailCallback loads the selected type's ad image
     * into it.
     */
    ImageView billboardImage;

    CategoryTypeAdapter typeAdapter;
    /**
     * Types from the last MALLTYPE reply, kept across view rebuilds so onCreateView can rebind
     * them without a new request.
     */
    ArrayList<LinkedTreeMap<String, Object>> typeData = null;
    /**
     * Set before each MALLTYPE request; the type callback clears it on empty, 1001 and failed
     * replies.
     */
    boolean typeLoading = false;

    CategorySonAdapter sonAdapter;
    /**
     * Children of the selected type, taken from the son entry of the TYPETWO reply.
     */
    ArrayList<LinkedTreeMap<String, Object>> detailData = null;
    /**
     * Takes loadDetail's flag; the detail callback clears it on empty, 1001 and failed replies.
     */
    boolean detailLoading = false;

    private CategoryIndexListener indexListener;

    /**
     * Cuts a name to at most 4 characters and a description to at most 6; any other type returns
     * str unchanged. For example "Electronics" as a name becomes "Elec". Both arguments must be
     * non-null.
     */
    private String truncate(String str, String type) {
        if (type.equals("name")) {
            if (str.length() > 4)
                str = str.substring(0, 4);
        } else if (type.equals("describe")) {
            if (str.length() > 6)
                str = str.substring(0, 6);
        }
        return str;
    }

    /**
     * Inflates a new page and billboard header on every call, so the fields point at fresh views
     * whose lists have no adapter yet. The back button and generic title are made invisible,
     * keeping their space, and the category string is shown instead.
     */
    private void initViews() {
        LayoutInflater li = getActivity().getLayoutInflater();
        pageView = li.inflate(R.layout.mall_category_page, null);
        billboardView = li.inflate(R.layout.view_category_billboards, null);
        backButton = (RelativeLayout) pageView
                .findViewById(R.id.left_return_btn);
        titleView = (TextView) pageView.findViewById(R.id.the_title);
        titleName = (TextView) pageView.findViewById(R.id.title_name);
        backButton.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(getResources().getString(
                R.string.category));

        searchLayout = (RelativeLayout) pageView
                .findViewById(R.id.mall_category_search_lay);
        typeList = (ListView) pageView
                .findViewById(R.id.category_list_container);
        detailList = (ListView) pageView
                .findViewById(R.id.category_detail_container);

        billboardImage = (ImageView) billboardView
                .findViewById(R.id.view_category_billboards_pic);

        searchLayout.setOnClickListener(new CategorySearchClickListener(this));
        // The billboard is added as a header before any adapter is set, as ListView requires on
        // platform versions before 4.4.
        detailList.addHeaderView(billboardView);
    }

    /**
     * Loads url through the application-wide image loader and display options; the scale type goes
     * to ScaleTypeLoadingListener, and bindBillboard passes null for it.
     */
    void loadImage(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        MyApplication.getInstance().imageLoader.displayImage(url, imageView, MyApplication.getInstance().displayOptions,
                new ScaleTypeLoadingListener(scaleType));
    }

    /**
     * Keeps index in the argument bundle, which the platform restores when it recreates the
     * fragment.
     */
    public static CategoryFragment newInstance(int index) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initViews();

        // 数据
        if (typeData == null && !typeLoading) {
            typeLoading = true;
            loadTypes(getResources().getString(R.string.toast_reminder_colourful6),
                    (ViewGroup) pageView, false);
        } else {
            // A kept non-empty list is rebound. A null or empty typeData falls to the inner else,
            // including when a request is still out, and another MALLTYPE request is sent then.
            if (typeData != null && typeData.size() != 0) {
                // A rebuilt view brings a new list without adapter: bind the kept types to it.
                if (typeList.getAdapter() == null) {
                    typeAdapter = new CategoryTypeAdapter(
                            context, typeData);
                    typeList.setAdapter(typeAdapter);
                    // The first type's children are requested again because the detail list is new
                    // as well.
                    loadDetail(true, typeData.get(0).get("id")
                            .toString());
                } else {
                    typeAdapter.notifyDataSetChanged();
                }
                // Item clicks are wired only once types exist, here or in CategoryTypeCallback.
                typeList.setOnItemClickListener(new CategoryItemClickListener(this));
            } else {
                typeLoading = true;
                loadTypes(getResources().getString(R.string.toast_reminder_colourful6),
                        (ViewGroup) pageView, false);
            }
        }
        return pageView;
    }

    /**
     * Fills one billboard slot from entry i: name cut to 4 characters, des to 6, and img loaded
     * with no scale type. Each is set only when non-null and non-empty, so a blank value leaves
     * the view's earlier content; i must be below the list size.
     */
    public void bindBillboard(int i, TextView name, TextView describe,
                              ImageView picture, ArrayList<LinkedTreeMap<String, Object>> arrayList) {
        if (arrayList != null && !arrayList.equals("")) {
            if (arrayList.get(i) != null) {
                if (arrayList.get(i).get("name") != null
                        && !arrayList.get(i).get("name").equals("")) {
                    name.setText(truncate(arrayList.get(i).get("name")
                            .toString(), "name"));
                }
                if (arrayList.get(i).get("des") != null
                        && !arrayList.get(i).get("des").equals("")) {
                    describe.setText(truncate(arrayList.get(i).get("des")
                            .toString(), "describe"));
                }
                if (arrayList.get(i).get("img") != null
                        && !arrayList.get(i).get("img").equals("")) {
                    loadImage(arrayList.get(i).get("img").toString(), picture,
                            null);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    public interface CategoryIndexListener {
        void onIndexSelected(int index);
    }

    public void setIndexListener(CategoryIndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Sends a MALLTYPE request carrying only the merchant id; CategoryTypeCallback receives the
     * reply together with the task.
     */
    public void loadTypes(String keyword, ViewGroup parent, boolean isCity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", AppConfig.mid);
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("request", "MALLTYPE");
        datas.put("param", params);
        String jsonString = JsonUtil.toJson(datas);

        CategoryTask task = new CategoryTask("", context, parent,
                jsonString, isCity);
        task.execute(new CategoryTypeCallback(this, task));
    }

    /**
     * Sends TYPETWO for one type id, with the merchant id and the user's stored longitude and
     * latitude from UserSession.
     */
    public void loadTypeDetail(String keyword, ViewGroup parent,
                               boolean isCategory, String typeID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", AppConfig.mid);
        params.put("id", typeID);
        params.put("lng", UserSession.longitude);
        params.put("lat", UserSession.latitude);
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("request", "TYPETWO");
        datas.put("param", params);
        String jsonString = JsonUtil.toJson(datas);

        CategoryDetailTask task = new CategoryDetailTask("", context,
                parent, jsonString);
        task.execute(new CategoryDetailCallback(this, task));
    }

    /**
     * Empties the list last handed to the son adapter in place, records isCategory as
     * detailLoading and requests the children of typeID, such as the first type's id after a type
     * load.
     */
    public void loadDetail(boolean isCategory, String typeID) {
        if (detailData != null) {
            detailData.clear();
        }
        detailLoading = isCategory;
        loadTypeDetail("", (ViewGroup) pageView, detailLoading, typeID);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
