/*
 * Shows each shop in the goods row layout, with its "app_name" as the name and its "pic" as the
 * image. Tapping a row hands the row's position and the whole list to Navigator, to open
 * HomeStoreActivity under the "HOMESHOP" key.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.Navigator;

import java.util.ArrayList;

/** Shop rows (goods row layout): picture (no_picture when empty), name; a row tap opens the shop. */
public class BrandListAdapter extends MapListAdapter {

    public BrandListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The goods layout is reused for shops, so the ids below are the goods row's ids.
        view = row(view, R.layout.item_goods, parent);
        LinkedTreeMap<String, Object> shop = list.get(position);
        ((TextView) view.findViewById(R.id.item_goods_name)).setText(String.valueOf(shop.get("app_name")));
        // A null "pic" becomes "" instead of the text "null" before it goes to ImageLoader.
        Object pic = shop.get("pic");
        ImageLoader.displayImage(pic == null ? "" : pic.toString(), (ImageView) view.findViewById(R.id.item_goods_pic), null);
        // A new listener is set on every bind, so a recycled row opens the shop now at its
        // position, not the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.open(position, context, HomeStoreActivity.class, "HOMESHOP", list, null);
            }
        });
        return view;
    }
}
