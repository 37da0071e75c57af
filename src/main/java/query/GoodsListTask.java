package query;

import android.content.Context;
import android.view.ViewGroup;

import appdata.UserSession;
import network.NetworkRequestTask;

/**
 * GLIST or SEARCH: on 1000 refills UserSession.goodsList in place, so adapters over it see the
 * new rows.
 */
public class GoodsListTask extends NetworkRequestTask {
    public final String request;
    public final boolean loadMore;

    public GoodsListTask(String prompt, Context context, ViewGroup container, String request,
                         String json, boolean loadMore) {
        super(prompt, context, container, json);
        this.request = request;
        this.loadMore = loadMore;
    }

    @Override
    protected boolean takeResult() {
        if (resultCode == 1000) {
            UserSession.goodsList = refill(UserSession.goodsList);
        }
        return true;
    }
}
