/*
 * Pull-to-refresh handler for the chat screen's message list that asks the chat activity for more
 * messages, either through its handler or by a load.
 */
package com.nornetia.borderlandsol.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 这是一个监听器类，用于监听聊天主界面刷新事件。
 */
class ChatMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
    ChatMainRefreshListener(ChatMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull while loadFinished is false is ignored here, so this path never starts a second
        // load over a running one.
        if (activity.loadFinished) {
            // With useLocalCache set, the request goes to the handler as message 1 instead of
            // calling loadMessages.
            if (activity.useLocalCache) {
            	activity.handler.sendEmptyMessage(1);
            } else {
            	activity.loadMessages(1);
            }
        }
    }
}
