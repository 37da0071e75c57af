package cart;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import appdata.UserSession;
import network.NetworkRequestTask;

/**
 * SHOPPINGCAR: the cart by shop into UserSession.cartData, an empty list when there is none.
 */
public class CartTask extends NetworkRequestTask {

    public CartTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        ArrayList<LinkedTreeMap<String, Object>> shops = resultList();
        UserSession.cartData = shops != null ? shops : new ArrayList<LinkedTreeMap<String, Object>>();
        return true;
    }
}
