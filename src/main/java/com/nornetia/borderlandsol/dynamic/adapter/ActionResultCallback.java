/*
 * Reports the outcome of a dynamic action to the user: when the result arrives, its Message is
 * shown as a toast. A null result shows the localized unknown-error string instead.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 操作结果回调
 *
 */
class ActionResultCallback implements DynamicActionHelper.ActionCallback {
    final DynamicListAdapter2 adapter;

    ActionResultCallback(DynamicListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(ReturnModel returnModel) {
        // A null result carries no message to show, so the generic fallback text from resources is
        // used.
        if(returnModel != null) {
            ToastUtils.show(adapter.context, returnModel.Message);
            int resultCode = returnModel.ReturnCode;
        } else {
            ToastUtils.show(adapter.context, adapter.context.getString(R.string.unknow_error));
        }
    }

}
