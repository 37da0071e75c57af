/*
 * Dialog button handler that opens the system picker for any image type; the host found through
 * CameraPickListener.host starts it with ALBUM_REQUEST, so the picked Uri reaches
 * MainActivity.onActivityResult.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** The head dialog's album button: picks a picture for MainActivity.onActivityResult. */
class PhotoPickListener implements DialogInterface.OnClickListener {
    final MyCenterFragment.CenterClickListener listener;

    PhotoPickListener(MyCenterFragment.CenterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        CameraPickListener.host(dialog).startActivityForResult(intent, MainActivity.ALBUM_REQUEST);
    }
}
