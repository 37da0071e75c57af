package com.mx.talbetia.lord.ui.activity;

public class MainActivity extends BaseActivity {
}
