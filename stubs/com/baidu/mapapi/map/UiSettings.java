/*
 * Stand-in for the Baidu map SDK's UI settings (a map renderer).
 */
package com.baidu.mapapi.map;

public class UiSettings {

    /**
     * Does nothing here, unlike the Baidu SDK, which shows or hides the compass.
     */
    public void setCompassEnabled(boolean enabled) {
    }
}
