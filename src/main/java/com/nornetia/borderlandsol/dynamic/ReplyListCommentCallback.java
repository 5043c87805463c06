/*
 * After a reply is sent from the reply list, raises the parent comment's ReplyCount and redraws
 * the header and the list. If the count was under 10 before the increment, it also clears the list
 * and reloads it from the first page.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.dynamic.model.BaseComment;

class ReplyListCommentCallback implements ReplyDialogs.ReplyCallback {
	
	final ReplyListActivity activity;

	ReplyListCommentCallback(ReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReplySent(int type, int position, BaseComment comment) {
		if (comment != null) {
			if (activity.reply.ReplyCount < 10) {
				activity.lastId = 0;
				activity.replies.clear();
				activity.loadReplies(activity.lastId);
			}
			
			activity.reply.ReplyCount ++;
			activity.bindHeader();
			activity.adapter.notifyDataSetChanged();
		}
	}
}
