/*
 * Updates MyCenterFragment when message 0 arrives after a login or logout, using the fields the
 * fragment keeps package-visible. With a token it rebuilds the header from preferences, sends the
 * status request once per login and asks for the integral again. Without one it resets the header,
 * hides the integral, clears orderStatus and statusLoaded, and sets the five counters to "0". The
 * fragment creates this handler in initViews and passes it to MenuPopupWindow.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.PrefsManager;
import com.mx.store55901.R;
import appdata.UserSession;

/**
 * Holds a strong reference to the fragment, so any message still queued keeps the fragment
 * reachable until it is handled.
 */
class MyCenterHandler extends Handler {
    final MyCenterFragment fragment;

    MyCenterHandler(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 0 is handled. Any other message value is ignored.
        switch (msg.what) {
            case 0:// 登录，退出后改变界面
                if (UserSession.userInfo != null
                        && UserSession.userInfo.get("token") != null
                        && UserSession.userInfo.get("token").length() != 0) {
                    fragment.editButton.setText(fragment.getResources().getString(R.string.set_up));
                    String name = PrefsManager.instance().preferences()
                            .getString("phone_account", "");
                    fragment.accountText.setText(name);

                    String headImage = PrefsManager.instance().preferences()
                            .getString("HeadPortrait", "");

                    // Same decode as MyCenterFragment.onResume. An undecodable image leaves the
                    // current head picture in place.
                    if (headImage != null && !headImage.equals("")
                            && headImage.length() != 0) {
                        byte[] bitmapArray;
                        bitmapArray = Base64.decode(headImage, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(
                                bitmapArray, 0, bitmapArray.length);
                        if (bitmap != null) {
                            fragment.headImage.setImageBitmap(bitmap);
                        }
                    }

                    // Only the first logged-in message sends a status request. Later ones skip it
                    // because statusLoaded stays true until logout.
                    if (fragment.orderStatus == null && !fragment.statusLoaded) {
                        fragment.statusLoaded = true;
                        fragment.loadOrderStatus((ViewGroup) fragment.rootView, false);
                    }

                    // The integral is requested on every logged-in message that has a non-empty
                    // cid, with no guard like statusLoaded.
                    if(UserSession.userInfo.get("cid") != null
                            && UserSession.userInfo.get("cid").length() != 0) {
                        fragment.loadIntegral(UserSession.userInfo.get("cid"));
                    }
                } else {
                    fragment.editButton.setText(fragment.getResources().getString(R.string.the_login));
                    fragment.accountText.setText(fragment.getResources().getString(R.string.tourists));
                    fragment.headImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.head));
                    // On logout the integral is hidden until IntegralCallback shows it again.
                    // orderStatus is cleared so the status buttons toast, and all five counters
                    // read "0". statusLoaded is cleared so the next login loads the status again.
                    fragment.integralView.setVisibility(View.INVISIBLE);

                    fragment.orderStatus = null;
                    fragment.statusLoaded = false;
                    // The counters are reset here because guests cannot get a status reply that
                    // would overwrite them.
                    fragment.payCountView.setText("0");
                    fragment.deliveryCountView.setText("0");
                    fragment.receiveCountView.setText("0");
                    fragment.reviewCountView.setText("0");
                    fragment.refundCountView.setText("0");
                }
                break;
        }
    }
}
