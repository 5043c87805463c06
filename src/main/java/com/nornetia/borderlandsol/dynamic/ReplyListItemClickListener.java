/*
 * Starts a reply to the tapped row of the reply list by passing the matching comment and the row
 * position to postReply.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.borderlandsol.dynamic.model.BaseComment;

class ReplyListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ReplyListActivity activity;

	ReplyListItemClickListener(ReplyListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter row id, not the position, indexes replies. Ids outside 0 to size minus 1 are
		// ignored.
		if (id >= 0 && id < activity.replies.size()) {
			BaseComment comment = activity.replies.get((int)id);
			activity.postReply(position, true, comment);
		}
	}

}
