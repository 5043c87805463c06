/*
 * Starts one picture's upload. Entries already holding an http or https address count as finished
 * at once, and only other entries go to startUpload.
 */
package com.nornetia.borderlandsol.dynamic;

class UploadRunnable implements Runnable {
    final DynamicSendActivity activity;
    private final int position;

    UploadRunnable(DynamicSendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if(activity.picUrls.get(position).startsWith("http://")
                || activity.picUrls.get(position).startsWith("https://")) {// 已经是远程地址了
            activity.finishedUploads.incrementAndGet();
            activity.checkUploadsDone();
        } else {
            activity.startUpload(position);
        }
    }
}
