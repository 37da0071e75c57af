package com.mx.talbetia.lord.ui.activity;

public class LoginActivity extends BaseActivity {
}
