/*
 * Stand-in for the Baidu map SDK's map status updates (a map renderer): the update is the new
 * status itself.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatus newMapStatus(MapStatus status) {
        return status;
    }
}
