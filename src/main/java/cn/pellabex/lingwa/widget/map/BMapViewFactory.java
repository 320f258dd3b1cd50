/*
 * Flutter view factory that keeps the plugin registrar. For each view Flutter asks it to create,
 * it logs the context class and returns a new BMapView built from the stored registrar and the
 * view id. The creation arguments are not read.
 */
package cn.pellabex.lingwa.widget.map;

import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class BMapViewFactory extends PlatformViewFactory {
    private PluginRegistry.Registrar registrar;

    public BMapViewFactory(MessageCodec<Object> createArgsCodec, PluginRegistry.Registrar registrar) {
        super(createArgsCodec);
        this.registrar = registrar;
    }

    @Override
    public PlatformView create(Context context, int id, Object o) {
        Log.d("create", context.getClass().getSimpleName());
        return new BMapView(registrar, id);
    }
}
