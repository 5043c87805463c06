/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): text and image for one platform. */
package com.umeng.socialize.media;

public class CircleShareContent implements UMediaObject {
    public final UMImage image;
    public String title;
    public String content;

    public CircleShareContent(UMImage image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String content) {
        this.content = content;
    }
}
