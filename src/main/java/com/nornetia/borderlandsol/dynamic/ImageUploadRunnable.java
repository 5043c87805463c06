/*
 * Uploads one picture with a blocking OkHttp call, so it has to run off the UI thread. It loads a
 * scaled bitmap from the local path, Base64-encodes it and posts it with the API headers and
 * cookie. On a zero return code it swaps that picture's entry in picUrls for the returned remote
 * URL and records the file data in uploadedFiles. Both the out-of-memory path and the request path
 * end by incrementing finishedUploads and calling checkUploadsDone.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.nornetia.borderlandsol.dynamic.model.FileOptionModel;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.request.CookieManager2;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.ToastUtils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ImageUploadRunnable implements Runnable {
    final DynamicSendActivity activity;
    /**
     * Index into activity.picUrls that this upload owns. The remote URL is written back at the
     * same index.
     */
    private final int position;
    private final String imageUrl;

    ImageUploadRunnable(DynamicSendActivity activity, int position, String imageUrl) {
        this.activity = activity;
        this.position = position;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        String uploadUrl = DnaApi.buildApiUrl("/api/Dynamic/FileUpload");
        Map<String,String> params = new HashMap<>();
        params.put("contentType", "image/jpeg");
        Preferences store = Preferences.getInstance(activity.context);
        // The server-side file name is the logged-in user id, a fixed marker and the current time
        // in seconds, with a .jpg suffix.
        params.put("fileName", new StringBuilder(String.valueOf(store.getString("login_user_id"))).append("dynamic_img_").append((System.currentTimeMillis() / 1000))
                .append(".jpg").toString());
        ToastUtils.log(DynamicSendActivity.TAG,"Need upload currentCount:" + position + ", url:" + imageUrl);
        Bitmap bitmap = null;
        String base64String;
        try {
            // The bitmap is loaded scaled to the given limit before encoding. An out-of-memory
            // error still counts the picture as finished, so the completion check is reached.
            bitmap = ImageUtils.loadScaledBitmap(activity.context,
                    imageUrl, 1.048576E6F);
            base64String = ImageUtils.encodeBase64(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.finishedUploads.incrementAndGet();
            activity.checkUploadsDone();
            return;
        } finally {
            // Recycled in finally because only the Base64 string is needed after this point.
            if (bitmap != null)
                bitmap.recycle();
        }
        params.put("file", base64String);
        OkHttpClient client = new OkHttpClient();

        Headers.Builder builder = new Headers.Builder();
        // Copies the app's API headers plus the cookie header into the OkHttp header builder.
        HashMap<String, String> headers = DnaApi.buildHeaders(activity.context);
        CookieManager2.addCookieHeader(activity.context, headers);
        for (String name : headers.keySet()) {
            builder.add(name, headers.get(name));
        }
        Headers newHeaders = builder.build();

        // The body is built as key=value pairs joined by &. It holds the content type, a freshly
        // built file name and the Base64 image.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("contentType").append("=").append("image/jpeg");
        urlBuffer.append("&").append("fileName").append("=").append(new StringBuilder(String.valueOf(store.getString("login_user_id"))).append("dynamic_img_").append((System.currentTimeMillis() / 1000))
                .append(".jpg").toString());
        urlBuffer.append("&").append("file").append("=").append(base64String);
        MediaType mediaType = MediaType.parse("text/json");
        RequestBody body = RequestBody.create(mediaType, urlBuffer.toString());
        Request request = new Request.Builder()
                .url(uploadUrl)
                .headers(newHeaders)
                .post(body)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // Only a successful HTTP status is parsed. Any other response has its body closed so
            // the connection is released.
            if (response.isSuccessful()) {
                byte[] resultBuffer = response.body().bytes();
                Gson gson = new Gson();
                FileOptionModel resultModel = gson.fromJson(
                        new String(resultBuffer),
                        FileOptionModel.class);
                if (resultModel != null
                        && resultModel.ReturnCode == 0) {
                    String tempUrl = resultModel.ReturnObject.Url;
                    // Replaces the local path at this position with the remote URL.
                    activity.picUrls.set(position, tempUrl);
                    activity.uploadedFiles.put(tempUrl, resultModel.ReturnObject);
                    ToastUtils.log(DynamicSendActivity.TAG, "uploadDynamicFile url:" + tempUrl);
                    activity.refreshPicGrid();
                }
            } else {
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after success, a server error or an IOException alike, so each request attempt
            // advances finishedUploads once.
            activity.finishedUploads.incrementAndGet();
            activity.checkUploadsDone();
        }
    }
}
