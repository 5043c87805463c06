package com.nornetia.borderlandsol.chat.listener;

import com.a.a.r;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ResetListener implements r.b<ReturnModel> {
    
	final GlobalMessageListener listener;
    
    ResetListener(GlobalMessageListener listener1) {
        listener = listener1;
    }
    
    public void a(ReturnModel model) {
        ToastUtils.log(GlobalMessageListener.TAG, (new StringBuilder()).
        		append("resetListenAccount:result:").append(model).toString());
        listener.startListener();
    }
}
