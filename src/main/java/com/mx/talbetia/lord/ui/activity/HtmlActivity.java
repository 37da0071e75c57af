package com.mx.talbetia.lord.ui.activity;

public class HtmlActivity extends BaseActivity {
}
