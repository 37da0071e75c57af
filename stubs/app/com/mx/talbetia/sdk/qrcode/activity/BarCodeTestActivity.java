package com.mx.talbetia.sdk.qrcode.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Stand-in for the maker's QR page, which cannot be had here: shows extra "app_name" and a QR
 * code of extra "uid", drawn with zxing's core.
 */
public class BarCodeTestActivity extends Activity {
    private static final int SIZE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("app_name"));
        root.addView(name);
        ImageView code = new ImageView(this);
        code.setImageBitmap(qrCode(getIntent().getStringExtra("uid")));
        root.addView(code);
        setContentView(root);
    }

    /** The QR code of text, or null when there is nothing to encode. */
    private static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            return null;
        }
    }
}
