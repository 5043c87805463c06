/*
 * Applies the result of a follow request to one article. The result's message is toasted, and on
 * return code 0 the article's FriendStatus is incremented. A null result shows the unknown-error
 * text instead.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 关注状态回调
 *
 */
class FollowResultCallback implements DynamicActionHelper.ActionCallback {

    private final BaseArticle article;
    final DynamicListAdapter2 adapter;

    FollowResultCallback(DynamicListAdapter2 adapter, BaseArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onResult(ReturnModel returnModel) {
        if(returnModel != null) {
            ToastUtils.show(adapter.context, returnModel.Message);
            if(returnModel.ReturnCode == 0) {
                // The change is relative to whatever value the status held before the call; for
                // example, 0 becomes 1 and 1 becomes 2.
                article.FriendStatus ++ ;
            }
        } else {
            ToastUtils.show(adapter.context, adapter.context.getString(R.string.unknow_error));
        }
    }
}
