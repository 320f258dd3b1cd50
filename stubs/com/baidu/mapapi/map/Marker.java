/*
 * Stand-in for the Baidu map SDK's marker (a map renderer).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public MarkerOptions.MarkerAnimateType getAnimateType() {
        return options.animateType;
    }
}
