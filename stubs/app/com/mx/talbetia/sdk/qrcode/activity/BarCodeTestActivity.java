package com.mx.talbetia.sdk.qrcode.activity;

import android.app.Activity;

/**
 * Stand-in for the maker's QR page, which cannot be had here.
 */
public class BarCodeTestActivity extends Activity {
}
