/*
 * Response handler for an image upload from the chat screen: it marks the image send as finished,
 * closes the wait dialog, and on success sends a chat message pointing at the uploaded file's Url.
 */
package com.nornetia.borderlandsol.chat;

import com.nornetia.borderlandsol.dynamic.model.BaseFileOption;
import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听文件上传请求应答。
 */
class FileUploadCallback implements com.android.volley.Response.Listener<FileOptionModel> {
	/**
	 * 当前聊天主界面的Activity对象。
	 */
	final ChatMainActivity activity;
	
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
	FileUploadCallback(ChatMainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onResponse(FileOptionModel result) {
        // The flag is set first, before any check, so it is set for null and failed replies too,
        // as ImageSendErrorListener also does.
        activity.imageSendFinished = true;
        if (null != activity.progressDialog) { // 关闭传图片时等待的对话框。
            activity.progressDialog.dismiss();
        }

        if (null != result) {
            if (0 == result.ReturnCode) {
                // 解析上传后的图片文件URL地址。
                BaseFileOption obj = result.ReturnObject;

                // With a null ReturnObject nothing is sent and the user sees no message.
                if (null != obj) {
                    activity.sendImageMessage(obj.Url, null);
                }
            } else {
                ToastUtils.show(activity.currentActivity, result.Message);
            }
        }
    }
}
