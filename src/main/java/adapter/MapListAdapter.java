/*
 * Base for the adapters here, listing the maps in a shared list. It counts rows, returns items by
 * position, uses the position as the id, and reuses or inflates row views for subclasses.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * Rows over a list of reply maps; a null list shows no rows.
 */
abstract class MapListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Holds the caller's list itself, not a copy. Changes made by callers or subclasses show once
     * notifyDataSetChanged runs.
     */
    final ArrayList<LinkedTreeMap<String, Object>> list;

    MapListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are removed.
        return position;
    }

    /** convertView, or a new row of layout. */
    View row(View convertView, int layout, ViewGroup parent) {
        // Inflates with attachToRoot false so the list can attach the row itself.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
