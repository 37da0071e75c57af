/*
 * Loads the user's address list from the reply into addressList for the page's callback.
 */
package address;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import network.NetworkRequestTask;

/**
 * ADDRESSLIST: the user's addresses.
 */
public class AddressListTask extends NetworkRequestTask {
    public ArrayList<LinkedTreeMap<String, Object>> addressList;

    public AddressListTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        // Returns true whatever the reply code, so the callback has to check resultCode itself.
        addressList = resultList();
        return true;
    }
}
