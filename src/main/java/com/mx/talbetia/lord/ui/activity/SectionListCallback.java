/*
 * Handles the section-list request for StoreHomeFragment. A code-1000 result with sections is
 * stored, the section layout is shown, and all three section slots are hidden. showSection then
 * fills the first, second and third slots from list positions 0, 1 and 2. An empty list, code 1001
 * or a failure hide the layout and set hasSections to false, and a failure also shows a toast.
 */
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
	final StoreHomeFragment fragment;
	private final SectionListTask result;
	private final Context context;

	SectionListCallback(StoreHomeFragment fragment, SectionListTask result, Context context) {
		this.fragment = fragment;
		this.result = result;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// 商店版块信息
		if (result.resultCode == 1000) {
			if (result.sectionList != null && result.sectionList.size() != 0) {
				fragment.sectionList = result.sectionList;

				fragment.sectionLayout.setVisibility(View.VISIBLE);
				// Hiding all three slots first means a slot with no list entry stays hidden; with
				// two sections, only slots one and two are passed to showSection.
				fragment.firstSection.setVisibility(View.GONE);
				fragment.secondSection.setVisibility(View.GONE);
				fragment.thirdSection.setVisibility(View.GONE);
				for (int i = 0; i < fragment.sectionList.size(); i++) {
					if (i == 0) {
						fragment.showSection(context, i,
								fragment.firstSectionImage, fragment.firstSectionName,
								fragment.firstSectionDesc, fragment.firstSection,
								fragment.sectionList);
					} else if (i == 1) {
						fragment.showSection(context, i,
								fragment.secondSectionImage, fragment.secondSectionName,
								fragment.secondSectionDesc, fragment.secondSection,
								fragment.sectionList);
					} else if (i == 2) {
						fragment.showSection(context, i,
								fragment.thirdSectionImage, fragment.thirdSectionName,
								fragment.thirdSectionDesc, fragment.thirdSection,
								fragment.sectionList);
					}

					// 最多显示三个版块
					if (i == 2) {
						// With five sections, the loop breaks after index 2, so entries 3 and 4
						// stay in sectionList but are never drawn.
						break;
					}

				}
			} else {
				fragment.sectionLayout.setVisibility(View.GONE);
				fragment.hasSections = false;
			}
		} else if (result.resultCode == 1001) {
			fragment.sectionLayout.setVisibility(View.GONE);
			fragment.hasSections = false;
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(context,
				fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
		fragment.sectionLayout.setVisibility(View.GONE);
		fragment.hasSections = false;
	}

}
