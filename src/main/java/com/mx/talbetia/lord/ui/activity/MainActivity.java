/*
 * Runs the main screen: four fragments are built once in onCreate, each wired back to this
 * activity, and both the bottom bar's children and the fragments' callbacks end in showTab, which
 * swaps the content and recolors the tab labels. onCreate also fires loadMallInfo, whose reply
 * fills UserSession.links and UserSession.serviceContact and hands the raw reply to SessionStore.
 * onActivityResult takes results of pickers started with CAMERA_REQUEST or ALBUM_REQUEST, as
 * PhotoPickListener does, and saves the picture as a preference string.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import java.util.HashMap;
import java.util.Map;

import appdata.AppConfig;
import appdata.UserSession;
import cache.SessionStore;
import callback.BaseTask;
import network.NetworkRequestTask;

/**
 * The start: tabs 0 Category, 1 Brand, 2 Cart and 3 My center under one bottom bar. At start it
 * asks MALLINFO for the brand banner, the mall's links and its contact.
 */
public class MainActivity extends BaseActivity implements BrandFragment.BrandIndexListener,
        CategoryFragment.CategoryIndexListener, ShoppingCartFragment.CartItemListener,
        MyCenterFragment.OnCenterTabListener {

    /** Request codes of My center's avatar pickers. */
    static final int CAMERA_REQUEST = 1;
    static final int ALBUM_REQUEST = 2;

    Fragment[] fragments;
    private ViewGroup tabBar;
    /**
     * Starts at -1 so the first showTab(0) is not skipped by the same-tab check.
     */
    int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A fragment's array position is its tab index, and the bar's i-th child opens
        // fragments[i], so both must stay in the same order.
        CategoryFragment category = CategoryFragment.newInstance(0);
        category.setIndexListener(this);
        BrandFragment brand = BrandFragment.newInstance(1);
        brand.setIndexListener(this);
        ShoppingCartFragment cart = ShoppingCartFragment.newInstance(2);
        cart.setListener(this);
        MyCenterFragment center = MyCenterFragment.newInstance(3);
        center.setListener(this);
        fragments = new Fragment[]{category, brand, cart, center};

        tabBar = (ViewGroup) findViewById(R.id.main_tabs);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        loadMallInfo();
        showTab(0);
    }

    /** Puts tab index's fragment in the content area; its view is built anew each time. */
    void showTab(int index) {
        // Tapping the tab already shown does nothing, so its fragment is not replaced again.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragments[index]).commit();
        // Every bar child is cast to TextView; the selected label turns red and the rest grey.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.title_red : R.color.text_grey));
        }
    }

    /**
     * Keeps the avatar taken by the camera (extra "data") or picked from the album (a Uri) as
     * Base64 PNG in the preference "HeadPortrait"; My center shows it when it resumes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the stored avatar unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // The camera path reads a bitmap from the extra "data"; the album path decodes the
            // returned content Uri through the resolver.
            if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == ALBUM_REQUEST && data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            // Any exception while opening or decoding ends with no bitmap, so nothing is saved.
            bitmap = null;
        }
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        PrefsManager.instance().preferences().edit().putString("HeadPortrait",
                Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).commit();
    }

    @Override
    public void onIndexSelected(int index) {
        showTab(index);
    }

    @Override
    public void onItemChanged(int i) {
        showTab(i);
    }

    @Override
    public void onTabSelected(int index) {
        showTab(index);
    }

    /**
     * Keeps the raw MALLINFO reply for the brand banner, and the mall's links and contact.
     */
    void loadMallInfo() {
        // The request is {"request":"MALLINFO","param":{"mid":...}}, the same envelope
        // LoginActivity sends.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("mid", AppConfig.mid);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "MALLINFO");
        request.put("param", param);
        final NetworkRequestTask task = new NetworkRequestTask("", this, null, JsonUtil.toJson(request));
        task.execute(new BaseTask() {
            @Override
            public void onSuccess() {
                // Any other code, or a failed request, keeps the earlier links and contact;
                // onFailure does nothing.
                if (task.resultCode == 1000 && task.data != null) {
                    // SessionStore gets task.response, the raw reply, rather than the parsed data.
                    SessionStore.setBrandHead(task.response);
                    UserSession.links = strings(task.data.get("links"));
                    UserSession.serviceContact = strings(task.data.get("contact"));
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Flattens one reply object into text pairs; anything that is not a map gives an empty map,
     * never null, and a null value becomes the text null.
     */
    private static HashMap<String, String> strings(Object object) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (object instanceof LinkedTreeMap) {
            for (Map.Entry<?, ?> entry : ((LinkedTreeMap<?, ?>) object).entrySet()) {
                map.put(entry.getKey().toString(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
