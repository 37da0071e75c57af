/*
 * Shows the shipping address page. On creation it posts ADDRESSLIST with the mall id and the
 * user's token, and hands the reply to AddressListCallback. The "chooseType" and "chooseParam"
 * extras are read first so the callback can use them when it builds the list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import adapter.AddressAdapter;
import address.AddressListTask;
import appdata.AppConfig;
import appdata.UserSession;

/** ADDRESSLIST; chooseType "0" marks the address chooseParam. */
public class AddressActivity extends BaseActivity {
    View emptyView;
    ListView addressListView;
    AddressAdapter addressAdapter;
    String chooseType;
    String chooseParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_address_page);
        // Read before the request is sent, so both values are ready when the reply arrives.
        chooseType = getIntent().getStringExtra("chooseType");
        chooseParam = getIntent().getStringExtra("chooseParam");
        ((TextView) findViewById(R.id.the_title)).setText(R.string.shipping_address);
        findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressListView = (ListView) findViewById(R.id.address_list);
        emptyView = findViewById(R.id.address_empty);

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("mid", AppConfig.mid);
        // Requires a logged-in user, because a null UserSession.userInfo throws here.
        param.put("token", UserSession.userInfo.get("token"));
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "ADDRESSLIST");
        request.put("param", param);
        // Sends no prompt and no container.
        AddressListTask task = new AddressListTask("", this, null, JsonUtil.toJson(request));
        // The callback is given the task so it can read addressList and resultCode.
        task.execute(new AddressListCallback(this, task));
    }
}
