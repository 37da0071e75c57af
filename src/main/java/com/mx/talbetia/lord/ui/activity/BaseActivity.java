package com.mx.talbetia.lord.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's pages.
 */
public class BaseActivity extends FragmentActivity {
}
