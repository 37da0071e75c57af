/*
 * One click handler serves both buttons: the return button closes at once, and any other click
 * checks the fields and sends a LOGIN request through NetworkRequestTask. The reply's token, cid
 * and phone become UserSession.userInfo, which other screens read, such as the store home when it
 * adds the token to its requests.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsManager;

import java.util.HashMap;

import appdata.AppConfig;
import appdata.UserSession;
import callback.BaseTask;
import network.NetworkRequestTask;

/**
 * Logs in with phone and password; on success keeps the user in the session and the phone in
 * the preference "phone_account", then closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_lay);
        ((TextView) findViewById(R.id.the_title)).setText(R.string.login);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.left_return_btn).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the return button is checked by id; every other registered click, here the login
        // button, goes on to log in.
        if (v.getId() == R.id.left_return_btn) {
            finish();
            return;
        }
        // The phone is trimmed, but the password is sent exactly as typed, spaces included.
        final String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // An empty field stops here with a toast, and no request is sent.
        if (phone.length() == 0 || password.length() == 0) {
            Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("mid", AppConfig.mid);
        param.put("phone", phone);
        param.put("password", password);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "LOGIN");
        request.put("param", param);
        // The body sent is {"request":"LOGIN","param":{mid, phone, password}} as JSON.
        final NetworkRequestTask task = new NetworkRequestTask("", this, null, JsonUtil.toJson(request));
        task.execute(new BaseTask() {
            @Override
            public void onSuccess() {
                // A code other than 1000, or no data, shows the login-failed toast, unlike
                // onFailure's generic one.
                if (task.resultCode != 1000 || task.data == null) {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> info = new HashMap<String, String>();
                // Each value goes through String.valueOf, so a missing key is stored as the text
                // null rather than as null.
                for (String key : new String[]{"token", "cid", "phone"}) {
                    info.put(key, String.valueOf(task.data.get(key)));
                }
                UserSession.userInfo = info;
                // The trimmed phone is saved only after a successful login; commit writes it
                // synchronously.
                PrefsManager.instance().preferences().edit()
                        .putString("phone_account", phone).commit();
                finish();
            }

            @Override
            public void onFailure() {
                Toast.makeText(LoginActivity.this, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
