/*
 * When run, closes the send screen's progress dialog, or does nothing if none was created.
 */
package com.nornetia.borderlandsol.dynamic;

class DismissProgressRunnable implements Runnable {
    final DynamicSendActivity activity;

    DismissProgressRunnable(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
