/*
 * Error handler for a message send that closes the wait dialog and re-enables the send button,
 * then shows a retry hint and logs the error.
 */
package com.nornetia.borderlandsol.chat;

import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听消息发送请求应答错误。
 */
class MessageSendErrorListener implements ErrorCallback {
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
    MessageSendErrorListener(ChatMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (null != activity.progressDialog) { // 关闭等待对话框。
            activity.progressDialog.dismiss();
        }
        // The input box is not cleared here, unlike on success, so the typed text stays for a
        // retry.
        activity.sendButton.setEnabled(true); // 设置可以点击发送按钮。

        ToastUtils.show(activity.currentActivity, "消息发送超时，请重试");
        ToastUtils.log("MyTest", "sendMessage error:" + error);
    }
}
