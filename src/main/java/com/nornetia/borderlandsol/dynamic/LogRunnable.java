/*
 * Shows the collected log text as a toast. The buffer is read only when run, so text appended
 * before then is included.
 */
package com.nornetia.borderlandsol.dynamic;

import com.quararex.dna.utils.ToastUtils;

class LogRunnable implements Runnable {
    final DynamicSendActivity activity;
    private final StringBuffer logBuffer;

    LogRunnable(DynamicSendActivity activity, StringBuffer logBuffer) {
        this.activity = activity;
        this.logBuffer = logBuffer;
    }

    @Override
    public void run() {
        ToastUtils.showToast(activity.context, logBuffer.toString());
    }
}
