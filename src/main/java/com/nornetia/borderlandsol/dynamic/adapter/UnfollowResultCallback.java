/*
 * Applies the result of an unfollow request to one article. The result's message is toasted, and
 * on return code 0 the article's FriendStatus is reset to 0. A null result shows the unknown-error
 * text instead.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 取消关注回调
 *
 */
class UnfollowResultCallback implements DynamicActionHelper.ActionCallback {

    final DynamicListAdapter2 adapter;
    private final BaseArticle article;

    UnfollowResultCallback(DynamicListAdapter2 adapter, BaseArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onResult(ReturnModel returnModel) {
        if(returnModel != null) {
            ToastUtils.show(adapter.context, returnModel.Message);
            if(returnModel.ReturnCode == 0) {
                // This sets an absolute value, unlike the increment in the follow callback, so
                // repeated successes leave the same status.
                article.FriendStatus = 0;
            }
        } else {
            ToastUtils.show(adapter.context, adapter.context.getString(R.string.unknow_error));
        }
    }
}
