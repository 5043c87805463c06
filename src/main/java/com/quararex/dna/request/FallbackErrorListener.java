/*
 * Error listener used by DnaApi.requestWithNewClient. It dismisses any loading dialog, then sends
 * the error to the caller's ErrorCallback if one exists, or otherwise to DnaApi.handleError for
 * login prompts and network toasts.
 */
package com.quararex.dna.request;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dna.widgets.LoadingDialog;

class FallbackErrorListener implements Response.ErrorListener {
    private final LoadingDialog dialog;
    private final ErrorCallback listener;
    private final Context context;

    FallbackErrorListener(LoadingDialog dialog, ErrorCallback listener, Context context) {
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onError(error);
        } else {
            DnaApi.handleError(error, dialog, context);
        }
    }
}
