/*
 * Binds each address map to an item_address row, showing name and phone on one line and the
 * address on the next. A check mark shows only on the row whose "id", as text, equals chooseParam.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store55901.R;

import java.util.ArrayList;

/** Address rows; the one whose "id" is chooseParam shows a check. */
public class AddressAdapter extends MapListAdapter {
    /**
     * Id of the address to mark. When it is null no row is checked, because String.valueOf never
     * returns null and equals(null) is false.
     */
    private final String chooseParam;

    public AddressAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
        this(context, list, null);
    }

    public AddressAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list, String chooseParam) {
        super(context, list);
        this.chooseParam = chooseParam;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row, so every view set here must be set on each call or the old
        // row's values stay.
        View v = row(convertView, R.layout.item_address, parent);
        LinkedTreeMap<String, Object> a = list.get(position);
        ((TextView) v.findViewById(R.id.address_name)).setText(a.get("name") + "  " + a.get("phone"));
        ((TextView) v.findViewById(R.id.address_text)).setText(String.valueOf(a.get("address")));
        boolean chosen = String.valueOf(a.get("id")).equals(chooseParam);
        // Uses GONE rather than INVISIBLE so unchosen rows take no space for the check.
        v.findViewById(R.id.address_check).setVisibility(chosen ? View.VISIBLE : View.GONE);
        return v;
    }
}
