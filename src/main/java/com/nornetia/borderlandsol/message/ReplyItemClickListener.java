package com.nornetia.borderlandsol.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for the reply list; tapping a row triggers nothing.
 */
class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final ReplyDynamicListActivity activity;
	
	ReplyItemClickListener(ReplyDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Item clicks are not handled.
	}
}
