package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class PhotoPickListener implements DialogInterface.OnClickListener {
    final MyCenterFragment.CenterClickListener listener;

    PhotoPickListener(MyCenterFragment.CenterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
