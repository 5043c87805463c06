package com.quararex.dna.request;

import android.content.Context;

import com.a.a.r;
import com.quararex.net.ContentRequest;

import java.util.Map;

class ContextHeaderRequest<T> extends ContentRequest<T> {
    private final Context context;

    ContextHeaderRequest(int method, String url, String content,
                         Class clazz, r.b<T> listener,
                         r.a_2 errorListener, Context context) {
        super(method, url, content, clazz, listener, errorListener);

        this.context = context;
    }

    @Override
    public Map<String, String> j() throws com.a.a.a_2 {
        return DnaApi.buildHeaders(context);
    }
}
