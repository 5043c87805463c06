/*
 * Handles the server's reply to an article submission. It closes the progress dialog first. A zero
 * return code finishes the screen with an OK result; any other reply shows a toast.
 */
package com.nornetia.borderlandsol.dynamic;

import android.app.Activity;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.ArticleModel;
import com.quararex.dna.utils.ToastUtils;

class ArticleSubmitCallback implements com.android.volley.Response.Listener<ArticleModel> {
    final DynamicSendActivity activity;

    ArticleSubmitCallback(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ArticleModel resultModel) {
        activity.dismissProgress();
        if (resultModel != null) {
            // Only ReturnCode 0 counts as success. Any other code shows the server's Message and
            // keeps the screen open.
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
