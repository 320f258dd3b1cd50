/*
 * Stand-in for the Baidu location SDK's fix (a device): the fix the host's LocationManager gave,
 * with the type of fix, or a failed one.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final Location location;
    private final int locType;

    /**
     * Package-private and built from an Android Location, whereas apps can construct the SDK's
     * BDLocation themselves.
     */
    BDLocation(Location location, int locType) {
        this.location = location;
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public float getDirection() {
        return location.getBearing();
    }
}
