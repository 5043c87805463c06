/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): an image by URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
