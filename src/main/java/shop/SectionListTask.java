/*
 * Sends SECTIONLIST and keeps the reply's array as sectionList, or null when the result is not an
 * array.
 */
package shop;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import network.NetworkRequestTask;

/**
 * SECTIONLIST: the shop's sections.
 */
public class SectionListTask extends NetworkRequestTask {
    public ArrayList<LinkedTreeMap<String, Object>> sectionList;

    public SectionListTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        sectionList = resultList();
        // Success is reported for every parsed reply, so callbacks have to read resultCode.
        return true;
    }
}
