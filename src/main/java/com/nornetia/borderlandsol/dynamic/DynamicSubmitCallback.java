/*
 * Volley listener for a submit reply. It always dismisses progress, then either closes the screen
 * with RESULT_OK or shows a toast.
 */
package com.nornetia.borderlandsol.dynamic;

import android.app.Activity;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.quararex.dna.utils.ToastUtils;

class DynamicSubmitCallback implements com.android.volley.Response.Listener<ArticleModel> {
    final DynamicSendActivity activity;

    DynamicSubmitCallback(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ArticleModel resultModel) {
        activity.dismissProgress();
        if (resultModel != null) {
            // ReturnCode 0 is success. Other codes show the server Message, and a null model shows
            // the generic unknown-error text.
            if (resultModel.ReturnCode == 0) {
                activity.setResult(Activity.RESULT_OK);
                activity.context.finish();
            } else {
                ToastUtils.showToast(activity.context, resultModel.Message);
            }
        } else {
            ToastUtils.showToast(activity.context,
                    activity.context.getString(R.string.unknow_error));
        }
    }
}
