/*
 * Activity with no members of its own; all its behavior comes from BaseActivity.
 */
package com.mx.talbetia.lord.ui.activity;

public class HtmlGraphicDetailsActivity extends BaseActivity {
}
