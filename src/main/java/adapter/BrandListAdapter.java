package adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class BrandListAdapter extends BaseAdapter {
    public BrandListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
