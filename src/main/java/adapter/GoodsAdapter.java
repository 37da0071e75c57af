/*
 * Shows each goods map in an item_goods row with its name, its price after "￥" and its picture,
 * falling back to no_picture. A tap opens GoodsDetailsActivity with the row's "id" passed as the
 * "gid" extra.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import java.util.ArrayList;

/**
 * Goods rows: picture, name and price. A tap opens the goods page with the row's "gid"; the row
 * takes the tap, so a list header does not shift it.
 */
public class GoodsAdapter extends MapListAdapter {
    /** The page the list is on. */
    final String from;

    /**
     * Passes "" as the page when none is given.
     */
    public GoodsAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
        this(context, list, "");
    }

    public GoodsAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list, String from) {
        super(context, list);
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, R.layout.item_goods, parent);
        final LinkedTreeMap<String, Object> goods = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_goods_name)).setText(String.valueOf(goods.get("name")));
        ((TextView) convertView.findViewById(R.id.item_goods_price)).setText("￥" + goods.get("price"));
        ImageView picture = (ImageView) convertView.findViewById(R.id.item_goods_pic);
        Object url = goods.get("picture");
        // A null or empty "picture" takes the else branch. The no_picture drawable is set
        // explicitly so a recycled row does not keep the previous row's image.
        if (url != null && url.toString().length() != 0) {
            ImageLoader.displayImage(url.toString(), picture, null);
        } else {
            picture.setImageResource(R.drawable.no_picture);
        }
        // The listener is replaced on every bind, so a recycled row opens the goods it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // The text form of "id" is sent under the key "gid".
                intent.putExtra("gid", String.valueOf(goods.get("id")));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
