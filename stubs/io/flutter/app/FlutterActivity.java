/*
 * Stand-in for the Flutter engine's host activity: it shows a FlutterView stand-in and is the
 * PluginRegistry of the app. No Dart runs; a run plays the Dart side through the FlutterView.
 */
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterView;

import java.util.HashSet;
import java.util.Set;

public class FlutterActivity extends Activity implements PluginRegistry {

    private final Set<String> plugins = new HashSet<>();
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public boolean hasPlugin(String key) {
        return plugins.contains(key);
    }

    @Override
    public Registrar registrarFor(String key) {
        // A key already registered is taken again here, unlike Flutter's registry, which throws
        // IllegalStateException for a key in use.
        plugins.add(key);
        return new Registrar() {
            public Activity activity() {
                return FlutterActivity.this;
            }

            public FlutterView messenger() {
                return flutterView;
            }

            public FlutterView view() {
                return flutterView;
            }

            public PlatformViewRegistry platformViewRegistry() {
                return flutterView;
            }
        };
    }
}
