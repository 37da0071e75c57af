/*
 * Builds a full-width popup with one text row per variant map, read from its "name" and "pid"
 * keys; the row whose pid equals the given pid is drawn in the highlight colour. Tapping a row
 * stores its pid and name in UserSession, closes the popup, and then posts message 1 to the
 * handler with the pid under "gid". Because of that order, the handler already sees the new
 * session choice.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;

import java.util.ArrayList;

import appdata.UserSession;

/**
 * Lists the goods' variants {pid, name} with `pid` marked; a tap keeps the choice in the session
 * and sends handler message 1 with "gid" = the tapped pid.
 */
public class AttributePopup extends PopupWindow {
    public AttributePopup(Activity activity, final Handler handler,
                          ArrayList<LinkedTreeMap<String, String>> attributeList, String pid) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final LinkedTreeMap<String, String> attr : attributeList) {
            TextView row = new TextView(activity);
            row.setText(attr.get("name"));
            row.setPadding(30, 24, 30, 24);
            row.setTextColor(activity.getResources().getColor(
                    attr.get("pid").equals(pid) ? R.color.title_red : R.color.text_dark));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.selectedSku = attr.get("pid");
                    UserSession.selectedSkuInfo = attr.get("name");
                    dismiss();
                    // obtainMessage takes a pooled message that is already targeted at this
                    // handler.
                    Message message = handler.obtainMessage(1);
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", attr.get("pid"));
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
            list.addView(row);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background, together with the outside-touchable and focusable settings, lets a tap
        // outside the popup or the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
