/*
 * Stand-in for the Flutter engine's method call: a method name and its arguments.
 */
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Null arguments throw here, where Flutter returns null.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return ((Map<String, T>) arguments).get(key);
    }
}
