/*
 * Sends TYPETWO and keeps the reply's object in detail, or null when the result is not a JSON
 * object; the subtypes sit under its "son" key.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import network.NetworkRequestTask;

/**
 * TYPETWO: a type's subtypes ("son") and its billboard.
 */
public class CategoryDetailTask extends NetworkRequestTask {
    public LinkedTreeMap<String, Object> detail;

    public CategoryDetailTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        detail = data;
        // No code is checked here, so callbacks have to read resultCode.
        return true;
    }
}
