/*
 * Volley listener for one picture's upload. On a zero return code it puts the remote URL into
 * picUrls at its position and records the file data. Either way it counts the upload as finished
 * and calls checkUploadsDone.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;

class UploadCallback implements com.android.volley.Response.Listener<FileOptionModel> {
    final DynamicSendActivity activity;
    private final int position;

    UploadCallback(DynamicSendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(FileOptionModel result) {
        if (result != null && result.ReturnCode == 0) {
            String tempUrl = result.ReturnObject.Url;
            activity.picUrls.set(position, tempUrl);
            activity.uploadedFiles.put(tempUrl, result.ReturnObject);
            ToastUtils.log(DynamicSendActivity.TAG, "uploadDynamicFile url:" + tempUrl);
        }
        activity.finishedUploads.incrementAndGet();
        activity.checkUploadsDone();
    }
}
