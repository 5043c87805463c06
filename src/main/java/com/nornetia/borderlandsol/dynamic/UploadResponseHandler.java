/*
 * Async HTTP text handler for one picture's upload. On success it parses the JSON body with Gson.
 * A zero return code swaps the picture's local path in picUrls for the remote URL and records the
 * file data. Failure only logs the body.
 */
package com.nornetia.borderlandsol.dynamic;

import com.google.gson.Gson;
import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;

import org.apache.http.Header;

class UploadResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final DynamicSendActivity activity;
    private final int position;

    UploadResponseHandler(DynamicSendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        ToastUtils.log(DynamicSendActivity.TAG, "onFailure result:" + responseString);
        // A failed request still counts toward finishedUploads before the completion check.
        activity.finishedUploads.incrementAndGet();
        activity.checkUploadsDone();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                                String responseString) {
        Gson gson = new Gson();
        ToastUtils.log(DynamicSendActivity.TAG, "onSuccess result:" + responseString);
        FileOptionModel resultModel = gson.fromJson(
                responseString, FileOptionModel.class);
        // A nonzero code leaves the local path in picUrls, but the upload is still counted as
        // finished below.
        if (resultModel != null
                && resultModel.ReturnCode == 0) {
            String tempUrl = resultModel.ReturnObject.Url;
            activity.picUrls.set(position, tempUrl);
            activity.uploadedFiles.put(tempUrl, resultModel.ReturnObject);
            ToastUtils.log(DynamicSendActivity.TAG, "uploadDynamicFile url:" + tempUrl);
        }
        // Counting happens after picUrls is updated, so checkUploadsDone runs with the new URL in
        // place.
        activity.finishedUploads.incrementAndGet();
        activity.checkUploadsDone();
    }
}
