package com.nornetia.borderlandsol.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for the praise list; tapping a row triggers nothing.
 */
class PraiseItemClickListener implements AdapterView.OnItemClickListener {
	final PraiseDynamicListActivity activity;
	
	PraiseItemClickListener(PraiseDynamicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Item clicks are not handled.
	}
}
