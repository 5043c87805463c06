/*
 * Volley success listener for the delete-article post: it dismisses the helper's loading dialog
 * and then forwards the ReturnModel to the optional ActionCallback. Failed requests bypass this
 * code.
 */
package com.nornetia.borderlandsol.dynamic.action;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;

class DeleteArticleListener implements Response.Listener<ReturnModel> {
    private final com.quararex.dna.widgets.LoadingDialog dialog;
    private final DynamicActionHelper.ActionCallback callback;
    final DynamicActionHelper owner;

    DeleteArticleListener(DynamicActionHelper owner, com.quararex.dna.widgets.LoadingDialog dialog, DynamicActionHelper.ActionCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResponse(ReturnModel response) {
        // The dismissal runs before the null check, so a null callback still leaves no dialog on
        // screen.
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(response);
        }
    }
}
