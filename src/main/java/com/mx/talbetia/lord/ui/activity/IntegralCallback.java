/*
 * Shows the user's integral after a QMJF request made by MyCenterFragment.loadIntegral.
 * NetworkRequestTask runs the request and then calls onSuccess or onFailure, and this callback
 * reads the reply from that same task. The value is cached in UserSession.integral and written
 * into the fragment's integralView.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store55901.R;
import appdata.UserSession;
import callback.BaseTask;
import network.NetworkRequestTask;

class IntegralCallback implements BaseTask {
    private final NetworkRequestTask task;
    final MyCenterFragment fragment;

    IntegralCallback(MyCenterFragment fragment, NetworkRequestTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Only result code 1000 updates the screen. Any other code returns without a change, and
        // integralView keeps its current visibility.
        if (task.resultCode == 1000) {
            if (task.data != null && task.data.toString().length() != 0) {
                // 全民积分
                if(task.data.get("qmjifen") != null && task.data.get("qmjifen").toString().length() != 0) {
                    // If the reply has no non-empty qmjifen, the value cached by an earlier reply
                    // is shown instead. For example, an earlier "120" stays on screen.
                    UserSession.integral = task.data.get("qmjifen").toString();
                }
                // The view is made visible here because a logout in MyCenterHandler sets it to
                // INVISIBLE.
                fragment.integralView.setVisibility(View.VISIBLE);
                fragment.integralView.setText(new StringBuilder(fragment.getResources().getString(R.string.integral_sum)).append(
                        UserSession.integral).toString());
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.context, fragment.getResources().getString(R.string.failure),
                Toast.LENGTH_SHORT).show();
    }
}
