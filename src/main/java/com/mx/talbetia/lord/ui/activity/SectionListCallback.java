package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.store55901.R;

import callback.BaseTask;
import shop.SectionListTask;

/**
 * 商店版块信息回调
 */
class SectionListCallback implements BaseTask {
	final StoreHomeFragment outer;
	private final SectionListTask result;
	private final Context context;

	SectionListCallback(StoreHomeFragment outer, SectionListTask result, Context context) {
		this.outer = outer;
		this.result = result;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// 商店版块信息
		if (result.resultCode == 1000) {
			if (result.sectionList != null && result.sectionList.size() != 0) {
				outer.sectionList = result.sectionList;

				// All three slots are hidden first, so slots with no matching list entry stay
				// hidden.
				outer.sectionLayout.setVisibility(View.VISIBLE);
				outer.firstSection.setVisibility(View.GONE);
				outer.secondSection.setVisibility(View.GONE);
				outer.thirdSection.setVisibility(View.GONE);
				// Index i picks a fixed slot, and the loop stops after index 2. A list of five
				// shows only its first three entries.
				for (int i = 0; i < outer.sectionList.size(); i++) {
					if (i == 0) {
						outer.showSection(context, i,
								outer.firstSectionImage, outer.firstSectionName,
								outer.firstSectionDesc, outer.firstSection,
								outer.sectionList);
					} else if (i == 1) {
						outer.showSection(context, i,
								outer.secondSectionImage, outer.secondSectionName,
								outer.secondSectionDesc, outer.secondSection,
								outer.sectionList);
					} else if (i == 2) {
						outer.showSection(context, i,
								outer.thirdSectionImage, outer.thirdSectionName,
								outer.thirdSectionDesc, outer.thirdSection,
								outer.sectionList);
					}

					// 最多显示三个版块
					if (i == 2) {
						break;
					}

				}
			} else {
				// An empty list, code 1001 and a failure all hide the whole section area and clear
				// hasSections.
				outer.sectionLayout.setVisibility(View.GONE);
				outer.hasSections = false;
			}
		} else if (result.resultCode == 1001) {
			outer.sectionLayout.setVisibility(View.GONE);
			outer.hasSections = false;
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(context,
				outer.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
		outer.sectionLayout.setVisibility(View.GONE);
		outer.hasSections = false;
	}

}
