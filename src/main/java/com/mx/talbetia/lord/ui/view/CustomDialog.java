/*
 * Builds a title-less dialog in code: a vertical layout with a message line above a single button.
 * Callers set the message and the button's text and listener on Builder, then call create, which
 * reads those fields once, so later changes to the Builder do not reach the returned dialog. A tap
 * on the button goes only to the given listener, as BUTTON_NEGATIVE, so closing the dialog is the
 * listener's job.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog: a message and a cancel button.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String cancelText;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The no-title feature has to be requested before setContentView below, because
            // Android refuses window features once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Padding is in raw pixels, so it looks smaller on denser screens.
            layout.setPadding(30, 30, 30, 30);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button does nothing when tapped.
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            layout.addView(cancel);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
