/*
 * A ContentRequest whose headers DnaApi.buildHeaders rebuilds from the stored context each time
 * Volley asks for them, so the data and Cookie headers match current preferences.
 * DnaApi.requestWithNewClient uses it to POST raw content.
 */
package com.quararex.dna.request;

import android.content.Context;

import com.android.volley.Response;
import com.quararex.net.ContentRequest;

import java.util.Map;

class ContextHeaderRequest<T> extends ContentRequest<T> {
    private final Context context;

    ContextHeaderRequest(int method, String url, String content,
                         Class clazz, Response.Listener<T> listener,
                         Response.ErrorListener errorListener, Context context) {
        super(method, url, content, clazz, listener, errorListener);

        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return DnaApi.buildHeaders(context);
    }
}
