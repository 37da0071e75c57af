/*
 * Activity that adds nothing to BaseActivity; it has no fields or methods.
 */
package com.mx.talbetia.lord.ui.activity;

public class MessageBoxActivity extends BaseActivity {
}
