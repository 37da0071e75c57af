/*
 * A page that adds nothing to BaseActivity.
 */
package com.mx.talbetia.lord.ui.activity;

public class AboutOurActivity extends BaseActivity {
}
