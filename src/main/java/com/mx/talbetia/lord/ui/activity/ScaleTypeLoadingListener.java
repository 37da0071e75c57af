package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sets the scale type on the view once its image is in; a null scale type leaves the view's own.
 */
public class ScaleTypeLoadingListener extends SimpleImageLoadingListener {
    private final ImageView.ScaleType scaleType;

    public ScaleTypeLoadingListener(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (scaleType != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(scaleType);
        }
    }
}
