/*
 * Offers the static registerWith hook for a Flutter plugin registry; its body is empty, so calling
 * it leaves the registry unchanged.
 */
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the Flutter plugins of the app, as the Flutter tool generates it. The app uses no
 * plugin of its own, so there is nothing to register.
 */
public final class GeneratedPluginRegistrant {

    public static void registerWith(PluginRegistry registry) {
    }
}
