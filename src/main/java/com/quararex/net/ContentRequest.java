/*
 * Sends content as a UTF-8 JSON body and parses the reply through ObjectRequest.parse. Sign-in
 * failures therefore also arrive as ApiError, but cookies are not saved here.
 */
package com.quararex.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * Posts a JSON body and parses the answer as ObjectRequest does.
 */
public class ContentRequest<T> extends Request<T> {
    private final String content;
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    /**
     * The raw Class is stored unchecked, so a mismatch with T shows up only where the result is
     * used.
     */
    public ContentRequest(int method, String url, String content, Class clazz,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.content = content;
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // Null content sends no body.
            return content == null ? null : content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return ObjectRequest.parse(response, clazz);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
