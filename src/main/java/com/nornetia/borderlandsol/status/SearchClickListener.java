/*
 * Click handler of TopicActivity's search button; the bar is looked up by R.id.search_bar on every
 * click and asked to search.
 */
package com.nornetia.borderlandsol.status;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.widgets.SearchBarView;

/** The search button searches for what the bar holds. */
class SearchClickListener implements View.OnClickListener {
	final TopicActivity activity;

	SearchClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((SearchBarView) activity.findViewById(R.id.search_bar)).search();
	}
}
