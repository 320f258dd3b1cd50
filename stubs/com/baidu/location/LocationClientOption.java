/*
 * Stand-in for the Baidu location SDK's options (a device).
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Dropped here, unlike the Baidu SDK, which keeps the coordinate type and the scan span.
     */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
