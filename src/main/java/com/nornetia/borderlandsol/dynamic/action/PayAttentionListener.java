/*
 * Volley success listener for the pay-attention post: it closes the helper's loading dialog and
 * passes the server's ReturnModel on to the optional ActionCallback. Only successful responses
 * invoke it.
 */
package com.nornetia.borderlandsol.dynamic.action;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;

class PayAttentionListener implements Response.Listener<ReturnModel> {
    private final com.quararex.dna.widgets.LoadingDialog dialog;
    private final DynamicActionHelper.ActionCallback callback;
    final DynamicActionHelper owner;

    PayAttentionListener(DynamicActionHelper owner, com.quararex.dna.widgets.LoadingDialog dialog, DynamicActionHelper.ActionCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResponse(ReturnModel response) {
        // The dialog is closed before the callback runs, so a null callback still clears it.
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(response);
        }
    }
}
