package cart;

import android.content.Context;
import android.view.ViewGroup;

import network.NetworkRequestTask;

/**
 * ADDCAR: its callbacks hold no task, so a reply other than 1000 is reported as a failure.
 */
public class AddCartTask extends NetworkRequestTask {

    public AddCartTask(String prompt, Context context, ViewGroup container, String json) {
        super(prompt, context, container, json);
    }

    @Override
    protected boolean takeResult() {
        return resultCode == 1000;
    }
}
