/*
 * Stand-in for the Flutter engine's platform view.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {

    View getView();

    void dispose();
}
