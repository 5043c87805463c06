/*
 * After a reply is sent from the reply dialog, increments the reply count of the article at the
 * given position and redraws the dynamic list.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.dynamic.ReplyDialogs;
import com.nornetia.borderlandsol.dynamic.model.BaseComment;

/**
 * 评论数更新回调
 *
 */
class ReplyCountListener implements ReplyDialogs.ReplyCallback {
    final DynamicListAdapter2 adapter;

    ReplyCountListener(DynamicListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReplySent(int type, int position, BaseComment comment) {
        // Positions at or past the end of the list are ignored, leaving counts and the list
        // unchanged.
        if(adapter.articles.size() > position) {
            adapter.articles.get(position).ReplyCount++;
            adapter.notifyDataSetChanged();
        }
    }
}
