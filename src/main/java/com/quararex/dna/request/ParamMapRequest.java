/*
 * ObjectRequest used by DnaApi.requestFresh, shaped like HeaderMapRequest. The first context goes
 * to ObjectRequest, and the second feeds DnaApi.buildHeaders on every getHeaders call. getParams
 * returns the given map as stored, not a copy.
 */
package com.quararex.dna.request;

import android.content.Context;

import com.android.volley.Response;
import com.quararex.net.ObjectRequest;

import java.util.Map;

class ParamMapRequest<T> extends ObjectRequest<T> {
    private final Map params;

    private final Context context;

    ParamMapRequest(int method, String url, Class clazz,
                    Response.Listener<T> listener, Response.ErrorListener errorListener, Context context, Context headerContext, Map params) {
        super(method, url, clazz, listener, errorListener, context);
        this.context = headerContext;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return DnaApi.buildHeaders(context);
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return params;
    }
}
