/*
 * Wires the search button on the friend search screen to the bar's own search. The bar is looked
 * up by id on every tap instead of being held in a field.
 */
package com.nornetia.borderlandsol.friends;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.widgets.SearchBarView;

/** The search button searches for what the bar holds. */
class SearchTextClickListener implements View.OnClickListener {
	final FriendsSearchActivity activity;

	SearchTextClickListener(FriendsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((SearchBarView) activity.findViewById(R.id.search_bar)).search();
	}
}
