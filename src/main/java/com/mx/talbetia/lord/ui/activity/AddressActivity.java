package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ListView;

import adapter.AddressAdapter;

public class AddressActivity extends BaseActivity {
    View emptyView;
    ListView addressListView;
    AddressAdapter addressAdapter;
    String chooseType;
    String chooseParam;
}
