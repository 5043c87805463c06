/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): text and image for one platform. */
package com.umeng.socialize.media;

public class WeiXinShareContent implements UMediaObject {
    public final UMImage image;
    public String content;

    public WeiXinShareContent(UMImage image) {
        this.image = image;
    }


    public void setShareContent(String content) {
        this.content = content;
    }
}
