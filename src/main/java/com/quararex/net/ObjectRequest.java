/*
 * Answers are parsed with Gson into clazz. BaseModel results carrying ReturnCode 10401 or 10406 go
 * to the error listener as an ApiError holding the parsed model. Everything else is delivered on
 * success with cache headers from the response. Cookies are saved before parsing, so this runs
 * even for answers that fail to parse. JSON syntax and charset failures become ParseError.
 */
package com.quararex.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quararex.dna.model.BaseModel;
import com.quararex.dna.request.ApiError;
import com.quararex.dna.request.CookieManager2;

import java.io.UnsupportedEncodingException;

/**
 * A request whose JSON answer Gson turns into clazz. An answer with ReturnCode 10401 or 10406 (not
 * signed in) is delivered as an ApiError; the auth cookies are saved after every answer.
 */
public class ObjectRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final Class<T> clazz;
    private final Context context;

    public ObjectRequest(int method, String url, Class clazz, Response.Listener<T> listener,
                         Response.ErrorListener errorListener, Context context) {
        super(method, url, errorListener);
        this.listener = listener;
        this.clazz = clazz;
        this.context = context;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (context != null) {
            CookieManager2.saveCookies(context);
        }
        return parse(response, clazz);
    }

    static <T> Response<T> parse(NetworkResponse response, Class<T> clazz) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = new Gson().fromJson(json, clazz);
            // Only BaseModel results are checked for sign-in codes. An empty body makes Gson
            // return null, which skips the check and is delivered as a null success.
            if (result instanceof BaseModel) {
                BaseModel model = (BaseModel) result;
                if (model.ReturnCode == 10401 || model.ReturnCode == 10406) {
                    // The parsed model travels inside the error, so the error listener can still
                    // read it.
                    return Response.error(new ApiError(model.ReturnCode, model.Message, result));
                }
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
