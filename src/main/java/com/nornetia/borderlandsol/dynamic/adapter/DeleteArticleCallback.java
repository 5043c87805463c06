/*
 * Handles the result of deleting one article, remembered by its id. The result's message is always
 * toasted. On return code 0 the matching article is removed from DynamicListAdapter2's list and
 * the list is redrawn. Any other code also shows the unknown-error text.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 删除回调
 *
 */
class DeleteArticleCallback implements DynamicActionHelper.ActionCallback {

    private final int articleId;
    final DynamicListAdapter2 adapter;

    DeleteArticleCallback(DynamicListAdapter2 adapter, int articleId) {
        this.adapter = adapter;
        this.articleId = articleId;
    }

    @Override
    public void onResult(ReturnModel returnModel) {
        ToastUtils.show(adapter.context, returnModel.Message);
        // A return code of 0 is the success value; every other code takes the error branch.
        if(returnModel.ReturnCode == 0) {
            // Searches linearly for the first article with this id. -1 stays when no article
            // matches, and then the list is left unchanged and not redrawn.
            int targetIndex = -1;
            for (int j = 0; j < adapter.articles.size(); j++) {
                if(adapter.articles.get(j).ArticleId == articleId) {
                    targetIndex = j;
                    break;
                }
            }
            if(targetIndex != -1) {
                adapter.articles.remove(targetIndex);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(adapter.context, adapter.context.getString(R.string.unknow_error));
        }
    }
}
