/*
 * Shows the send screen's progress dialog, if one exists. It first stops touches outside from
 * cancelling it.
 */
package com.nornetia.borderlandsol.dynamic;

class ShowProgressRunnable implements Runnable {
    final DynamicSendActivity activity;

    ShowProgressRunnable(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.progressDialog != null) {
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
        }
    }
}
