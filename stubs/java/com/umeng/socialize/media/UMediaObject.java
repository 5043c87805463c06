/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): shared media. */
package com.umeng.socialize.media;

public interface UMediaObject {
}
