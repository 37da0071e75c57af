/*
 * Handles the business-hours request for StoreHomeFragment. Whatever the result code, the returned
 * hours list first replaces the shared UserSession.businessHours. Code 1000 then hides the closed
 * marker and keeps the list. Code 1001 shows the marker and opens a CustomDialog listing each
 * start~end pair, or a fixed notice when the list is empty. Failure only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.TimeFormatUtil;
import com.mx.talbetia.lord.ui.view.CustomDialog;
import com.mx.store55901.R;

import business.BusinessInfoTask;
import callback.BaseTask;
import appdata.UserSession;

/**
 * 商店营业时间回调
 */
class BusinessHoursCallback implements BaseTask {

	final StoreHomeFragment fragment;
	private final BusinessInfoTask result;

	BusinessHoursCallback(StoreHomeFragment fragment, BusinessInfoTask result) {
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void onSuccess() {
		if (UserSession.businessHours != null) {
			UserSession.businessHours = null;
		}
		// This assignment comes before the code check, so a 1001 result also replaces the
		// session's previous hours.
		UserSession.businessHours = result.hoursList;

		if (result.resultCode == 1000) {
			fragment.closedView.setVisibility(View.GONE);
			fragment.businessHours = result.hoursList;
		} else if (result.resultCode == 1001) {
			fragment.closedView.setVisibility(View.VISIBLE);
			fragment.businessHours = result.hoursList;
			CustomDialog.Builder dialog = new CustomDialog.Builder(fragment.context);
			StringBuffer sb = new StringBuffer();

			if (fragment.businessHours != null && !fragment.businessHours.equals("")
					&& fragment.businessHours.size() != 0) {
				sb.append("\t\t开始\t\t\t~\t\t结束\n");

				for (int i = 0; i < fragment.businessHours.size(); i++) {
					// Each entry's "start" and "end" strings are parsed as ints before formatting,
					// so a missing or non-numeric value makes parseInt throw.
					int start = Integer.parseInt(fragment.businessHours.get(i).get("start")); // 开始时间
					int end = Integer.parseInt(fragment.businessHours.get(i).get("end")); // 结束时间
					sb.append("\n");
					sb.append("\t\t");
					sb.append(TimeFormatUtil.formatTime(start));
					sb.append("\t\t~\t\t");
					sb.append(TimeFormatUtil.formatTime(end));
					sb.append("\n");
				}
				dialog.setMessage(sb.toString());
			} else {
				dialog.setMessage("店主没有标明营业时间");
			}
			// 取消按钮点击事件
			dialog.setCancelButton(fragment.getResources().getString(R.string.cancel),
					new HoursDialogCancelListener(this));
			dialog.create().show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.context,
				fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
	}
}
