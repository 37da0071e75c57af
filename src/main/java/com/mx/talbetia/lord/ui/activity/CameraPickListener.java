package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/** The head dialog's camera button: takes a picture for MainActivity.onActivityResult. */
class CameraPickListener implements DialogInterface.OnClickListener {
    final MyCenterFragment.CenterClickListener listener;

    CameraPickListener(MyCenterFragment.CenterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host(dialog).startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), MainActivity.CAMERA_REQUEST);
    }

    /**
     * The activity the dialog was built on. A Dialog made with new AlertDialog.Builder(activity)
     * has no owner activity set; its context wraps the activity in a theme.
     */
    static Activity host(DialogInterface dialog) {
        Context context = ((Dialog) dialog).getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
