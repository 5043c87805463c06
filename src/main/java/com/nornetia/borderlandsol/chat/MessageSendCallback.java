/*
 * Response handler for a chat message send: whatever the outcome, it closes the wait dialog and
 * re-enables the send button. On ReturnCode 0 it clears the input, stamps the message with the
 * server's returned object as its CreateDate, saves the batch and shows it at the top of the list.
 */
package com.nornetia.borderlandsol.chat;

import android.widget.ListView;

import com.nornetia.borderlandsol.chat.model.ChatMessage;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

/**
 * 这是一个监听器类，用于监听消息发送请求应答结果。
 */
class MessageSendCallback implements com.android.volley.Response.Listener<ReturnModel> {
    /**
     * 保存当前待发送的聊天消息。
     */
    private final ChatMessage message;
    
    /**
     * 保存当前待发送的聊天消息列表。
     */
    private final List messages;
    
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入待发送的聊天消息。
     *
     * @param activity 当前聊天主界面的Activity对象。
     * @param msg 待发送的聊天消息。
     * @param msgs 待发送的聊天消息列表。
     */
    MessageSendCallback(ChatMainActivity activity, ChatMessage msg, List msgs) {
        this.activity = activity;
        message = msg;
        messages = msgs;
    }

    @Override
    public void onResponse(ReturnModel result) {
        if (null != activity.progressDialog) { // 关闭等待对话框。
            activity.progressDialog.dismiss();
        }
        activity.sendButton.setEnabled(true); // 设置可以点击发送按钮。

        ToastUtils.log("MyTest", "sendMessage result:" + result);
        if (null != result) {
            if (0 == result.ReturnCode) {
                activity.inputEdit.setText(""); // 清空输入框中的内容。

                // ReturnObject becomes text through String.valueOf, so a null object becomes the
                // text "null".
                message.CreateDate = String.valueOf(result.ReturnObject);

                // The batch is saved for the room before it is shown; addAll at index 0 puts it
                // ahead of older messages, and the lock guards the list shared with other writers
                // of activity.messages.
                activity.saveMessages(activity.room, messages);
                synchronized (activity.messageLock) {
                    activity.messages.addAll(0, messages);
                }
                activity.refreshListView.getRefreshableView().setTranscriptMode(
                    ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL); // 发送消息后尽快显示。

                // The adapter is given the list and member infos again and told the room type
                // before notifyDataSetChanged redraws.
                activity.messageAdapter.setData(activity.messages, activity.memberInfos);
                activity.messageAdapter.setShowNickname(activity.room.RoomTypeCode); // 设置当前的聊天房间类型。
                activity.messageAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity.currentActivity, result.Message);
            }
        }
    }
}
