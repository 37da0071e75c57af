/*
 * Shows a popup with a single logout entry. Tapping it sets UserSession.userInfo to null, closes
 * the popup and sends an empty message 0 to the handler, in that order, so the handler runs with
 * the user already cleared.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.store55901.R;

import appdata.UserSession;

/** Settings menu: logout clears the user, closes, sends handler 0. */
public class MenuPopupWindow extends PopupWindow {
    public MenuPopupWindow(Context context, final Handler handler) {
        super(context);
        TextView logout = new TextView(context);
        logout.setText(R.string.logout);
        logout.setPadding(30, 20, 30, 20);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.userInfo = null;
                dismiss();
                handler.sendEmptyMessage(0);
            }
        });
        setContentView(logout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Being focusable lets the popup take the back key and close.
        setFocusable(true);
    }
}
