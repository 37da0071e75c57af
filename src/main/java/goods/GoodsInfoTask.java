/*
 * Sends GINFO and keeps the base takeResult, so any parsed reply counts as success and the goods
 * object arrives in data.
 */
package goods;

import android.content.Context;
import android.view.ViewGroup;

import network.NetworkRequestTask;

/**
 * GINFO: one goods, in data.
 */
public class GoodsInfoTask extends NetworkRequestTask {

    public GoodsInfoTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }
}
