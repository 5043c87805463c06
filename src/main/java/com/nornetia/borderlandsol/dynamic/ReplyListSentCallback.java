/*
 * Handles a reply sent from the popup that ReplyListLoadCallback opens, reaching the activity
 * through that callback. Counts under 10 trigger a reload from the first page. Then ReplyCount is
 * raised and the header and list are redrawn.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.dynamic.model.BaseComment;

class ReplyListSentCallback implements ReplyDialogs.ReplyCallback {
	
	final ReplyListLoadCallback outer;

	ReplyListSentCallback(ReplyListLoadCallback outer) {
		this.outer = outer;
	}

	@Override
	public void onReplySent(int type, int position, BaseComment comment) {
		if (comment != null) {
			if (outer.activity.reply.ReplyCount < 10) {
				outer.activity.lastId = 0;
				outer.activity.replies.clear();
				outer.activity.loadReplies(outer.activity.lastId);
			}
			
			outer.activity.reply.ReplyCount ++;
			outer.activity.bindHeader();
			outer.activity.adapter.notifyDataSetChanged();
		}
	}

}
