/*
 * Updates the adapter's comment data after the reply popup reports a sent reply, so the new reply
 * shows in the comment's preview without reloading the list.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.dynamic.ReplyDialogs;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;

import java.util.ArrayList;

class ReplyAddedListener implements ReplyDialogs.ReplyCallback {
	final DynamicListAdapter adapter;
	
	ReplyAddedListener(DynamicListAdapter adapter) 
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onReplySent(int replyId, int position,
			BaseComment newComment) 
	{
		// A new reply was added to the comment at position
		if (newComment != null && adapter.items.size() > position) {
			BaseComment comment = 
					(BaseComment) adapter.items.get(position);
			if (comment != null) {
				if (comment.Replies == null) {
					comment.Replies = new ArrayList<BaseComment>();
				}
				// Only two replies are kept for preview. With ReplyCount 1, the new reply is
				// appended and the count becomes 2. With ReplyCount 2, it is only counted,
				// becoming 3, which makes getView show the view-more link.
				if (comment.ReplyCount < 2) {
					comment.Replies.add(newComment);
				}
				comment.ReplyCount++;
				adapter.notifyDataSetChanged();
			}
		}
	}
}
