package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;
import com.mx.talbetia.lord.ui.activity.CommonGoodsListActivity;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import java.util.ArrayList;

/**
 * Subtype rows (name, img) under the billboard header. It keeps its own copy, so a failed reload
 * leaves the rows as they were. The row takes the tap: it opens the subtype's goods list.
 */
public class CategorySonAdapter extends MapListAdapter {

    public CategorySonAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
        super(context, list == null ? new ArrayList<LinkedTreeMap<String, Object>>()
                : new ArrayList<LinkedTreeMap<String, Object>>(list));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, R.layout.item_category_son, parent);
        final LinkedTreeMap<String, Object> son = list.get(position);
        ((TextView) convertView.findViewById(R.id.category_son_name)).setText(String.valueOf(son.get("name")));
        ImageLoader.displayImage(String.valueOf(son.get("img")), (ImageView) convertView.findViewById(R.id.category_son_img), null);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CommonGoodsListActivity.class)
                        .putExtra("id", String.valueOf(son.get("id"))));
            }
        });
        return convertView;
    }
}
