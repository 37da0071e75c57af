/*
 * Shows each category type's "name" as a single line of text, reusing recycled rows.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * The category tab's type names; a null list shows no rows.
 */
public class CategoryTypeAdapter extends MapListAdapter {

    public CategoryTypeAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1's root view is a TextView, which is why convertView is cast directly
        // below.
        convertView = row(convertView, android.R.layout.simple_list_item_1, parent);
        ((TextView) convertView).setText(String.valueOf(list.get(position).get("name")));
        return convertView;
    }
}
