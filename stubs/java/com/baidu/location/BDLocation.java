/* Stand-in for the Baidu location SDK (a device service, not rebuilt here): a fix. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always TypeGpsLocation; the SDK reports each fix's source.
     */
    public int getLocType() {
        return TypeGpsLocation;
    }
}
