/*
 * Sends MALLTYPE and keeps the reply's array as types, or null when the result is not an array.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import network.NetworkRequestTask;

/**
 * MALLTYPE: the mall's top types.
 */
public class CategoryTask extends NetworkRequestTask {
    public ArrayList<LinkedTreeMap<String, Object>> types;

    public CategoryTask(String prompt, Context context, ViewGroup container, String json, boolean isCity) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        // The list is the parsed result itself, not a copy; success is reported for every parsed
        // reply.
        types = resultList();
        return true;
    }
}
