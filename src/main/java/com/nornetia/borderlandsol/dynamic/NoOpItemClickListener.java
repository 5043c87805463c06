/*
 * Taps on rows of the detail screen's list do nothing, because onItemClick has an empty body.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AdapterView;

/**
 * 动态详情界面列表项点击无操作。
 *
 */
class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	final DynamicDetailActivity detailActivity;

	NoOpItemClickListener(DynamicDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
