/*
 * Volley listener for one picture's upload. A zero return code stores the remote URL at its
 * position and records the file data. Every reply is counted as finished.
 */
package com.nornetia.borderlandsol.dynamic;

import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;

class UploadResultCallback implements com.android.volley.Response.Listener<FileOptionModel> {
    final DynamicSendActivity activity;
    private final int position;

    UploadResultCallback(DynamicSendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(FileOptionModel resultModel) {
        if (resultModel != null
                && resultModel.ReturnCode == 0) {
            String url = resultModel.ReturnObject.Url;
            activity.picUrls.set(position, url);
            activity.uploadedFiles.put(url, resultModel.ReturnObject);
            ToastUtils.log(DynamicSendActivity.TAG, "uploadDynamicFile url:" + url);
        }
        activity.finishedUploads.incrementAndGet();
        // Calls notifyPicAdapter between counting the upload and the completion check.
        activity.notifyPicAdapter();
        activity.checkUploadsDone();
    }
}
