/*
 * Runnable for the room list that ends the pull-to-refresh state and shows a no-network toast.
 */
package com.nornetia.borderlandsol.chat;

import com.nornetia.borderlandsol.R;
import com.quararex.dna.utils.ToastUtils;

/**
 * 此类为在没有网络下刷新任务。
 */
class NoNetworkRefreshTask implements Runnable {
    /**
     * 群聊房间相关的事件监听Fragment。
     */
    final ChatRoomFragment fragment;

    /**
     * 构造函数，传入群聊房间Fragment。
     *
     * @param fragment 群聊房间相关的事件监听Fragment。
     */
    NoNetworkRefreshTask(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Completing the refresh stops the list from staying in its refreshing state when no
        // request is made.
        fragment.refreshListView.onRefreshComplete();
        ToastUtils.show(fragment.context, fragment.context.getResources().getText(R.string.no_net_work2));
    }
}
