package com.mx.talbetia.lord.ui.activity;

public class HomeStoreActivity extends BaseActivity {
}
