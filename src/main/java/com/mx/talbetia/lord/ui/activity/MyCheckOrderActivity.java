/*
 * Activity with no members; all it does is what BaseActivity does.
 */
package com.mx.talbetia.lord.ui.activity;

public class MyCheckOrderActivity extends BaseActivity {
}
