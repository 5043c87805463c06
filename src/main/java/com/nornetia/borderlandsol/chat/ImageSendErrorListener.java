/*
 * Error handler for the image upload request from the chat screen that closes the wait dialog,
 * marks the image send as finished and tells the user the send timed out.
 */
package com.nornetia.borderlandsol.chat;

import com.quararex.dna.request.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听图片发送请求应答错误。
 */
class ImageSendErrorListener implements ErrorCallback {
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
    ImageSendErrorListener(ChatMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (null != activity.progressDialog) { // 关闭传图片时等待的对话框。
            activity.progressDialog.dismiss();
        }
        // Any Volley error, not only a timeout, shows the same timeout text.
        activity.imageSendFinished = true;
        ToastUtils.show(activity.currentActivity, "图片发送超时，请重试");
    }
}
