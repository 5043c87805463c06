/*
 * Answers the Reset request from resetAccount by logging the returned model and restarting the
 * listener, whatever the model holds, null included.
 */
package com.nornetia.borderlandsol.chat.listener;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ResetListener implements Response.Listener<ReturnModel> {
    
	final GlobalMessageListener listener;
    
    ResetListener(GlobalMessageListener listener) {
        this.listener = listener;
    }
    
    public void onResponse(ReturnModel model) {
        ToastUtils.log(GlobalMessageListener.TAG, "resetListenAccount:result:" + model);
        listener.startListener();
    }
}
