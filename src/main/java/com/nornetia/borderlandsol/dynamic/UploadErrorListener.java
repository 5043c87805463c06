/*
 * Counts a failed upload request as finished and calls checkUploadsDone, so failures advance the
 * same counter as successes.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.request.ErrorCallback;

class UploadErrorListener implements ErrorCallback {
    final DynamicSendActivity activity;

    UploadErrorListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.finishedUploads.incrementAndGet();
        activity.checkUploadsDone();
    }
}
