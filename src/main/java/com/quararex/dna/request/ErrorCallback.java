package com.quararex.dna.request;

import com.a.a.w;

public interface ErrorCallback {

    public void onError(w error);
}
