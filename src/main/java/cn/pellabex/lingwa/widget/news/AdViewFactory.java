/*
 * Builds the native views that embed in the Flutter UI: each create call makes a new BAdView from
 * the stored registrar and the view id, and the creation arguments are not used.
 */
package cn.pellabex.lingwa.widget.news;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class AdViewFactory extends PlatformViewFactory {

    private PluginRegistry.Registrar registrar;


    public AdViewFactory(MessageCodec<Object> createArgsCodec,PluginRegistry.Registrar registrar) {
        super(createArgsCodec);
        this.registrar=registrar;
    }
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // Every call returns a fresh instance, so each embedded view gets its own layout.
        return new BAdView(registrar,viewId);
    }
}
