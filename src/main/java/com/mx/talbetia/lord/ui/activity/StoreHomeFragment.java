package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.view.LoadingDialog;

import java.util.ArrayList;

public class StoreHomeFragment extends Fragment {
    Context context;
    LinkedTreeMap<String, Object> shopInfo;
    boolean hasShopInfo = true;
    ImageView brandImage;
    TextView nameView, introView, addressView, phoneView, hoursView, shareView, collectView;
    View infoLayout;
    View closedView;
    ArrayList<LinkedTreeMap<String, String>> businessHours;
    LoadingDialog loadingDialog;
    ArrayList<LinkedTreeMap<String, Object>> itemList;
    View itemLayout;
    LinearLayout itemContainer;
    boolean hasItems = true;
    ArrayList<LinkedTreeMap<String, Object>> sectionList;
    View sectionLayout, firstSection, secondSection, thirdSection;
    ImageView firstSectionImage, secondSectionImage, thirdSectionImage;
    TextView firstSectionName, secondSectionName, thirdSectionName;
    TextView firstSectionDesc, secondSectionDesc, thirdSectionDesc;
    boolean hasSections = true;

    void showShopInfo(TextView name, TextView intro, TextView address, TextView phone, TextView hours,
                      TextView share, TextView collect, View info, LinkedTreeMap<String, Object> shop) {
    }

    void showItems(Context context, ArrayList<LinkedTreeMap<String, Object>> items, LinearLayout container) {
    }

    void showSection(Context context, int i, ImageView image, TextView name, TextView desc, View section,
                     ArrayList<LinkedTreeMap<String, Object>> sections) {
    }
}
