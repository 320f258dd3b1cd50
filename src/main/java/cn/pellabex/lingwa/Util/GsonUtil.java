/*
 * Serializes any object to JSON through one shared, reusable Gson instance.
 */
package cn.pellabex.lingwa.Util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
