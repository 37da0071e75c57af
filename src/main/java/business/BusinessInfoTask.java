/*
 * Keeps the list of the shop's business hours from the reply, as string maps, in hoursList.
 */
package business;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import network.NetworkRequestTask;

/**
 * BUSINESS: the shop's hours; 1000 while it is open, 1001 while closed.
 */
public class BusinessInfoTask extends NetworkRequestTask {
    public ArrayList<LinkedTreeMap<String, String>> hoursList;

    public BusinessInfoTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        // Returns true for both open and closed replies; the callback tells them apart by
        // resultCode.
        hoursList = resultList();
        return true;
    }
}
