/*
 * Response handler for the enter-room request that only logs the server's ReturnCode under the
 * chat activity's tag and changes no state.
 */
package com.nornetia.borderlandsol.chat;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 这是一个监听器类，用于监听进入聊天室请求的应答结果。
 */
class EnterRoomCallback implements com.android.volley.Response.Listener<ReturnModel> {
    /**
     * 当前聊天主界面的Activity对象。
     */
    final ChatMainActivity activity;
    
    /**
     * 构造函数，传入当前聊天主界面的Activity对象。
     *
     * @param activity 当前聊天主界面的Activity对象。
     */
    EnterRoomCallback(ChatMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(ReturnModel result) {
        // A null result is skipped without a log, and a failed code is logged the same way as a
        // success, so nothing in the chat depends on this reply.
        if (null != result) {
            ToastUtils.log(ChatMainActivity.TAG, "requestIntoRoom:GoIntoRoom:" + result.ReturnCode);
        }
    }
}
