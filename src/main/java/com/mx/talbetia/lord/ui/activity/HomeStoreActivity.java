/*
 * Hosts the store screen's three fragments in one container and switches between them by hiding
 * and showing, so each tab keeps its view and state. onCreate adds all three with only the home
 * tab visible; the info fragment's tab clicks and the all-goods fragment's index callback both
 * lead back to showTab.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mx.store55901.R;

import appdata.UserSession;

/** Store AppConfig.storeUid: tabs 0 home, 1 all goods, 2 info, all loaded at once; a switch hides and shows. */
public class HomeStoreActivity extends BaseActivity implements
        StoreAllGoodsFragment.OnIndexChangedListener, StoreInfoFragment.OnTabClickListener {

    Fragment[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_store);
        // A new store: all goods must not show the last store's list.
        UserSession.goodsList = null;
        StoreAllGoodsFragment all = StoreAllGoodsFragment.newInstance(1);
        all.setOnIndexChangedListener(this);
        StoreInfoFragment info = StoreInfoFragment.newInstance(2);
        info.setOnTabClickListener(this);
        tabs = new Fragment[]{new StoreHomeFragment(), all, info};
        getSupportFragmentManager().beginTransaction().add(R.id.store_content, tabs[0])
                .add(R.id.store_content, all).hide(all)
                .add(R.id.store_content, info).hide(info).commit();
    }

    void showTab(int index) {
        // All three are hidden and one is shown in a single transaction, so exactly one tab is
        // visible after the commit.
        getSupportFragmentManager().beginTransaction().hide(tabs[0]).hide(tabs[1]).hide(tabs[2])
                .show(tabs[index]).commit();
    }

    @Override
    public void onTabClick(int tabIndex) {
        // Any index other than 0 from the info fragment opens all goods, tab 1.
        showTab(tabIndex == 0 ? 0 : 1);
    }

    @Override
    public void onIndexChanged(int index) {
        // Only -1 returns to the home tab; any other index leaves the current tab as it is.
        if (index == -1) {
            showTab(0);
        }
    }
}
