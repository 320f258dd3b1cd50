/*
 * Stand-in for the Baidu ad SDK (an ad service): it only remembers that it was initialised.
 */
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {

    static boolean initialised;

    public static void init(Context context) {
        initialised = true;
    }

    /** Fails every later request, as a host that never initialised the SDK. */
    public static void reset() {
        initialised = false;
    }

    /** The reason a request for placeId fails, or null when it can be served. */
    public static String failure(String placeId) {
        if (!initialised) {
            return "BaiduManager not initialised";
        }
        return placeId == null || placeId.isEmpty() ? "empty place id" : null;
    }
}
