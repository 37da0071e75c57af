/*
 * Activity with no members of its own; it relies on BaseActivity for everything.
 */
package com.mx.talbetia.lord.ui.activity;

public class MapNavigationActivity extends BaseActivity {
}
