package com.nornetia.borderlandsol.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * Attached to the inner ListView in initViews; a tap on a row takes no action.
 */
class AtDynamicItemClickListener implements AdapterView.OnItemClickListener {
	final AtDynamicListActivity activity;
	AtDynamicItemClickListener(AtDynamicListActivity activity) { this.activity = activity; }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
	}
}
