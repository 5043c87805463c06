/*
 * A Volley error that carries a server result code, a message and an optional payload, so error
 * listeners can inspect them.
 */
package com.quararex.dna.request;

import com.android.volley.VolleyError;

public class ApiError extends VolleyError {
    public int code;
    public String message;

    public Object data;

    public ApiError(int code, String message, Object data) {
        this.message = message;
        this.code = code;
        this.data = data;
    }
}
