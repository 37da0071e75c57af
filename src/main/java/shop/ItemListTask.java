/*
 * Sends ITEMLIST and exposes the reply's array as itemList, which is null when the result is not
 * an array.
 */
package shop;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import network.NetworkRequestTask;

/**
 * ITEMLIST: the shop's recommended goods.
 */
public class ItemListTask extends NetworkRequestTask {
    public ArrayList<LinkedTreeMap<String, Object>> itemList;

    public ItemListTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        itemList = resultList();
        // Any parsed code counts as success here, so callbacks have to check resultCode.
        return true;
    }
}
