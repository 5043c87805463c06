/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): what was shared. */
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String content;

    public SocializeEntity(String content) {
        this.content = content;
    }
}
