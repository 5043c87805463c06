/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): the share settings. */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    private static SHARE_MEDIA selected;
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();
    public List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));

    public static void setSelectedPlatfrom(SHARE_MEDIA platform) {
        selected = platform;
    }

    public void closeToast() {
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers) {
            if (handler.requestCode == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /**
     * Ignores its arguments, where the library adds WeChat with this app id; WEIXIN is already
     * listed by default here.
     */
    public void supportWXPlatform(Context context, String appId, String targetUrl) {
    }

    public void supportWXCirclePlatform(Context context, String appId, String targetUrl) {
    }

    public void setPlatforms(SHARE_MEDIA... media) {
        platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(media));
    }

    public void setPlatformOrder(SHARE_MEDIA... media) {
        setPlatforms(media);
    }
}
