/*
 * Stand-in for the Flutter engine's plugin registry.
 */
package io.flutter.plugin.common;

import android.app.Activity;

import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterView;

public interface PluginRegistry {

    boolean hasPlugin(String key);

    Registrar registrarFor(String key);

    interface Registrar {
        Activity activity();

        /**
         * Flutter returns a BinaryMessenger here, not a view.
         */
        FlutterView messenger();

        FlutterView view();

        PlatformViewRegistry platformViewRegistry();
    }
}
