/*
 * Builds one row per cart shop and nests a goods row under it for each entry of the shop's
 * "cartList". Check boxes read and write UserSession.cartChecked, keyed first by shop position and
 * then by item index, so the check state outlives the views. In edit mode each item shows a delete
 * button that sends DELCAR. On reply 1000 it removes the item from the shared lists, drops a shop
 * left empty, and posts message 0 to the handler so the page redraws.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import appdata.AppConfig;
import appdata.UserSession;
import callback.BaseTask;
import network.NetworkRequestTask;

/**
 * A shop per row with its items, checked as UserSession.cartChecked says. While editMarker holds
 * "but_List" items offer delete: DELCAR, on 1000 the item (and an emptied shop) goes, handler 0.
 */
public class CartAdapter extends MapListAdapter {
    /**
     * Shared marker list. Delete buttons show only while it contains "but_List", and that is read
     * at bind time, so a change shows only after the list is redrawn.
     */
    private final ArrayList<String> editMarker;
    /**
     * Gets message 0 after each successful delete.
     */
    private final Handler handler;

    public CartAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list, ArrayList<String> editMarker, Handler handler) {
        super(context, list);
        this.editMarker = editMarker;
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Always inflates a fresh shop row instead of reusing convertView. Reusing it would append
        // this shop's goods rows to the rows already in cart_items.
        View shopRow = inflater.inflate(R.layout.item_cart_shop, parent, false);
        final LinkedTreeMap<String, Object> shop = list.get(position);
        ((TextView) shopRow.findViewById(R.id.cart_shop_name)).setText(String.valueOf(shop.get("shop_name")));
        ViewGroup rows = (ViewGroup) shopRow.findViewById(R.id.cart_items);
        @SuppressWarnings("unchecked")
        final ArrayList<LinkedTreeMap<String, Object>> items = (ArrayList<LinkedTreeMap<String, Object>>) shop.get("cartList");
        // Requires an entry for every shop position in cartChecked before the list is drawn. A
        // missing one leaves checked null, and checked.get below then throws.
        final HashMap<String, Boolean> checked = UserSession.cartChecked.get(String.valueOf(position));
        // A shop without "cartList" shows its name with no goods rows.
        for (int k = 0; items != null && k < items.size(); k++) {
            final LinkedTreeMap<String, Object> item = items.get(k);
            // The item's index as text, e.g. "2" for the third item, is its key in the shop's
            // check map.
            final String key = String.valueOf(k);
            View row = inflater.inflate(R.layout.item_cart_goods, rows, false);
            ((TextView) row.findViewById(R.id.cart_goods_name)).setText(String.valueOf(item.get("name")));
            ((TextView) row.findViewById(R.id.cart_goods_price)).setText("￥" + item.get("price") + " x" + item.get("num"));
            CheckBox box = (CheckBox) row.findViewById(R.id.cart_goods_check);
            // A missing key counts as unchecked. The box is set before its listener is attached,
            // so this initial state is not written back.
            box.setChecked(Boolean.TRUE.equals(checked.get(key)));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    // Writes straight into the shared session map, so other pages see the change
                    // without a redraw.
                    checked.put(key, isChecked);
                }
            });
            View delete = row.findViewById(R.id.cart_goods_delete);
            delete.setVisibility(editMarker.contains("but_List") ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> param = new HashMap<String, Object>();
                    param.put("mid", AppConfig.mid);
                    // Requires a logged-in user. If UserSession.userInfo is null, this throws on
                    // tap.
                    param.put("token", UserSession.userInfo.get("token"));
                    param.put("id", String.valueOf(item.get("id")));
                    HashMap<String, Object> request = new HashMap<String, Object>();
                    request.put("request", "DELCAR");
                    request.put("param", param);
                    // Sends no prompt and no container for the request.
                    final NetworkRequestTask task = new NetworkRequestTask("", context, null, JsonUtil.toJson(request));
                    task.execute(new BaseTask() {
                        @Override
                        public void onSuccess() {
                            // Any code other than 1000, or a failed request, leaves the cart as it
                            // was.
                            if (task.resultCode == 1000) {
                                // Removes the first map equal to this item from the shop's list,
                                // which is the same list held in cartData.
                                items.remove(item);
                                if (items.isEmpty()) {
                                    // A shop whose last item was deleted is dropped, so no empty
                                    // shop row remains.
                                    list.remove(shop);
                                }
                                handler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            });
            rows.addView(row);
        }
        return shopRow;
    }
}
