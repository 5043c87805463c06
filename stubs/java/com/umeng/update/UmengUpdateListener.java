/* Stand-in for Umeng update (an update service, not rebuilt here): the version check callback. */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
