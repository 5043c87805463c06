/*
 * Keeps AtActivity.selectedIds as the set of ticked rows, counted after the list's header views.
 */
package com.nornetia.borderlandsol.status;

import android.view.View;
import android.widget.AdapterView;

/** Ticks or unticks the friend of a row. */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final AtActivity activity;

	FriendItemClickListener(AtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// As an Integer the row is removed by value, never taken as an index, and the boolean
		// result says whether it was ticked.
		Integer row = position - activity.listView.getHeaderViewsCount();
		// Taps on headers or footers fall outside 0 to size-1 and are ignored.
		if (row < 0 || row >= activity.items.size()) {
			return;
		}
		if (!activity.selectedIds.remove(row)) {
			activity.selectedIds.add(row);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
