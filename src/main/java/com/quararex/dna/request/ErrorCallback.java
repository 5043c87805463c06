/*
 * Caller hook that receives a request's Volley error in place of DnaApi's default handling.
 */
package com.quararex.dna.request;

import com.android.volley.VolleyError;

public interface ErrorCallback {

    public void onError(VolleyError error);
}
