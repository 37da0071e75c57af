package com.mx.talbetia.lord.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.mx.store55901.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.ui.activity.ScaleTypeLoadingListener;

/**
 * Small view helpers: pictures through the shared loader, press feedback and the contact dialog.
 */
public class ImageLoader {

    /** Loads url into view; a non-null scale type is set on the view once the image is in. */
    public static void displayImage(String url, ImageView view, ImageView.ScaleType scaleType) {
        MyApplication.getInstance().imageLoader.displayImage(url, view,
                MyApplication.getInstance().displayOptions, new ScaleTypeLoadingListener(scaleType));
    }

    /** Shrinks the view to scale and back, as press feedback. */
    public static void scaleView(View view, float scale) {
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }

    /** Shows the phone and the address, with a button that dials a non-empty phone. */
    public static void showContactDialog(final Context context, final String phone, String address) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.contact_service)
                .setMessage(phone + "\n" + address)
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (phone != null && phone.length() != 0) {
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
