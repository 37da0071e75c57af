/*
 * Activity with no members of its own; its behavior is only BaseActivity's.
 */
package com.mx.talbetia.lord.ui.activity;

public class MyCollectionActivity extends BaseActivity {
}
