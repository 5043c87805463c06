/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): QZone single sign-on. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5658);
    }
}
