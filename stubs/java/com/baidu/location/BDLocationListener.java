/* Stand-in for the Baidu location SDK (a device service, not rebuilt here): the fix callback. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
