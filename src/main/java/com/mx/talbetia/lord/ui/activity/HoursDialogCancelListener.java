/*
 * Dialog button handler that dismisses the dialog it is attached to; it keeps the business hours
 * callback passed to its constructor.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Closes the business hours dialog.
 */
class HoursDialogCancelListener implements DialogInterface.OnClickListener {
    final BusinessHoursCallback callback;

    HoursDialogCancelListener(BusinessHoursCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
