/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): single sign-on of a platform,
 * answered by the request code it started. */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Empty; the library completes the sign-in here.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
