/*
 * Sends SHOPLIST. When the code is 1000, it refills the shared UserSession.shopList in place, so
 * adapters that hold that list see the new rows. city and isCity are stored on the task for
 * whoever reads it.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import appdata.UserSession;
import network.NetworkRequestTask;

/**
 * SHOPLIST: on 1000 refills UserSession.shopList in place.
 */
public class ShopListTask extends NetworkRequestTask {
    public final String city;
    public final boolean isCity;

    public ShopListTask(String prompt, Context context, ViewGroup container, String json,
                        String city, boolean isCity) {
        super(prompt, context, container, json);
        this.city = city;
        this.isCity = isCity;
    }

    @Override
    protected boolean takeResult() {
        if (resultCode == 1000) {
            // Any other code leaves the list as it was, while success is still reported.
            UserSession.shopList = refill(UserSession.shopList);
        }
        return true;
    }
}
