package popup;

import android.app.Activity;
import android.os.Handler;
import android.widget.PopupWindow;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class AttributePopup extends PopupWindow {
    public AttributePopup(Activity activity, Handler handler,
                          ArrayList<LinkedTreeMap<String, String>> attributeList, String pid) {
        super(activity);
    }
}
