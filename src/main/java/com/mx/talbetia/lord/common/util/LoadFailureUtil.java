package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.widget.Toast;

import com.mx.store55901.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

import java.util.List;

/**
 * The failure toast of a page whose load failed; through the application when context is null.
 */
public class LoadFailureUtil {
    public void show(Context context, int pageId, List<?> data, int type) {
        Toast.makeText(context != null ? context : MyApplication.getInstance(),
                R.string.failure, Toast.LENGTH_SHORT).show();
    }
}
