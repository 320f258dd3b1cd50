/*
 * Stand-in for the Baidu map SDK's my-location configuration (a map renderer).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    /**
     * The arguments are dropped here, unlike the Baidu SDK, which applies the mode, direction and
     * marker.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
