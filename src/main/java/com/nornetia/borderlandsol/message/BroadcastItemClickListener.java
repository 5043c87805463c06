package com.nornetia.borderlandsol.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for the broadcast list; tapping a row triggers nothing.
 */
class BroadcastItemClickListener implements AdapterView.OnItemClickListener {
	final BroadcastListActivity activity;
	
	BroadcastItemClickListener(BroadcastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Item clicks are not handled.
	}
}
