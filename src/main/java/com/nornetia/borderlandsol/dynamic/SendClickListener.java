/*
 * Send button handler. It hides the keyboard first, then either submits a new article or validates
 * the input before updating an existing one.
 */
package com.nornetia.borderlandsol.dynamic;

import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

class SendClickListener implements View.OnClickListener {
    final DynamicSendActivity activity;

    SendClickListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity.context, activity.contentEdit);
        if (activity.editArticleId == -1) {// 提交新文章
            activity.submitArticle();
        } else {// 更新已发布的文章
            // The update path stops here on invalid input. The new-article path calls
            // submitArticle without this check.
            if (!activity.isInputValid()) {
                return;
            }
            activity.updateArticle();
        }
    }
}
