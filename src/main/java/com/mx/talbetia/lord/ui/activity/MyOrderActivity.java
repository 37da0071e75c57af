/*
 * Activity that declares nothing beyond extending BaseActivity.
 */
package com.mx.talbetia.lord.ui.activity;

public class MyOrderActivity extends BaseActivity {
}
