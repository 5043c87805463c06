package com.nornetia.borderlandsol.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.model.ResultObject;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听全局消息广播事件。
 */
class GlobalMessageReceiver extends BroadcastReceiver {
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
    GlobalMessageReceiver(ChatMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String strAction = intent.getAction();
        if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(strAction)) {
            // A missing msg_flag reads as 0, so nothing is handled.
            int flag = intent.getIntExtra("msg_flag", 0);
            // Only the bit with value 4 is handled here. Other bits are ignored.
            if ((flag & 4) > 0) {
                if (null == activity.room) {
                    ToastUtils.show(activity.currentActivity, activity.currentActivity.getResources().getString(
                        R.string.get_room_fail));
                } else if (activity.room.RoomId.equals(intent.getStringExtra("room_id"))) {
                    // A batch for another room leaves this chat as it is.
                    // 更新消息总数。
                    int nCount = intent.getIntExtra("record_num", 0);
                    activity.totalCount += nCount;

                    // The chat adds the very batch that was stored for its room, newest first, as its result 17.
                    activity.onResult(new ResultObject(17, intent.getSerializableExtra("messages"), null));
                }
            }
        }
    }
}
