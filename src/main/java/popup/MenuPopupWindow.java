package popup;

import android.content.Context;
import android.os.Handler;
import android.widget.PopupWindow;

public class MenuPopupWindow extends PopupWindow {
    public MenuPopupWindow(Context context, Handler handler) {
        super(context);
    }
}
