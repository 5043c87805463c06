/*
 * Item click listener for the topic list. Its onItemClick has no body, so tapping a row does
 * nothing.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDynamicActivity activity;
	
	TopicItemClickListener(TopicDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
}
