package com.quararex.dna.request;

import com.a.a.w;

public class ApiError extends w {
    public int code;
    public String message;

    public Object data;

    public ApiError(int code, String message, Object data) {
        this.message = message;
        this.code = code;
        this.data = data;
    }
}
