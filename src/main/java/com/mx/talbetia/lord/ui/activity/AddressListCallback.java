/*
 * Updates AddressActivity's views once an address-list request finishes. Code 1000 shows the list
 * with a new AddressAdapter over the returned addresses, and code 1001 shows the empty view and
 * clears the returned list. On failure the list goes to LoadFailureUtil. Any other result code
 * leaves the screen as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.LoadFailureUtil;
import com.mx.store55901.R;

import adapter.AddressAdapter;
import address.AddressListTask;
import callback.BaseTask;

/**
 * 地址列表回调
 */
class AddressListCallback implements BaseTask {

	final AddressActivity activity;

	private final AddressListTask result;

	AddressListCallback(AddressActivity activity, AddressListTask result) {
		this.activity = activity;
		this.result = result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		if (result.resultCode == 1000) {
			activity.emptyView.setVisibility(View.GONE);
			activity.addressListView.setVisibility(View.VISIBLE);

			// A chooseType of "0" selects the adapter constructor that also takes chooseParam; a
			// null or any other value uses the two-argument form.
			if (activity.chooseType != null && activity.chooseType.equals("0")) {
				activity.addressAdapter = new AddressAdapter(
						activity, result.addressList, activity.chooseParam);
				activity.addressListView.setAdapter(activity.addressAdapter);
			} else {
				activity.addressAdapter = new AddressAdapter(
						activity, result.addressList);
				activity.addressListView.setAdapter(activity.addressAdapter);
			}

		} else if (result.resultCode == 1001) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.addressListView.setVisibility(View.GONE);

			if (result.addressList != null) {
				// Passing the list to its own removeAll empties it before the existing adapter, if
				// there is one, is asked to redraw.
				result.addressList.removeAll(result.addressList);
			}

			if (activity.addressAdapter != null) {
				activity.addressAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onFailure() {
		new LoadFailureUtil().show(null,
				R.id.address_layout, result.addressList, 1);
	}

}
