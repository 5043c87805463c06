package com.quararex.dna.request;

import android.content.Context;

import com.a.a.r;
import com.quararex.net.ObjectRequest;

import java.util.Map;

class ParamMapRequest<T> extends ObjectRequest<T> {
    private final Map params;

    private final Context context;

    ParamMapRequest(int method, String url, Class clazz,
                    r.b<T> listener, r.a_2 errorListener, Context context, Context context2, Map params) {
        super(method, url, clazz, listener, errorListener, context);
        this.context = context2;
        this.params = params;
    }

    @Override
    public Map<String, String> j() throws com.a.a.a_2 {
        return DnaApi.buildHeaders(context);
    }

    @Override
    protected Map<String, String> o() throws com.a.a.a_2 {
        return params;
    }
}
