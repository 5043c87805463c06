/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): Sina single sign-on. */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(5650);
    }
}
