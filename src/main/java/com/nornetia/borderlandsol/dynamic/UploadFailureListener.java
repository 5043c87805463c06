/*
 * A Volley upload error still increments finishedUploads and then runs the activity's completion
 * check.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.request.ErrorCallback;

class UploadFailureListener implements ErrorCallback {
    final DynamicSendActivity activity;

    UploadFailureListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.finishedUploads.incrementAndGet();
        activity.checkUploadsDone();
    }
}
