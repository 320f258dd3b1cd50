/*
 * Stand-in for the Flutter engine's view and messenger. Channels register their handlers here;
 * a run plays the Dart side: invokeMethod and sendMessage call those handlers, messagesTo lists
 * what Android sent to Dart, createPlatformView builds a registered view type and shows it.
 */
package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends FrameLayout, unlike Flutter's SurfaceView, so platform views that are created become its
 * children; Flutter's FlutterView is no PlatformViewRegistry.
 */
public class FlutterView extends FrameLayout implements PlatformViewRegistry {

    private final Map<String, Object> handlers = new HashMap<>();
    private final Map<String, List<Object>> sent = new HashMap<>();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public FlutterView(Context context) {
        super(context);
    }

    public void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /**
     * Only records the message, where Flutter encodes it and posts it to Dart.
     */
    public void send(String channel, Object message) {
        sent.computeIfAbsent(channel, c -> new ArrayList<>()).add(message);
    }

    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        ((MethodChannel.MethodCallHandler) handlers.get(channel)).onMethodCall(new MethodCall(method, arguments), result);
    }

    @SuppressWarnings("unchecked")
    public <T> void sendMessage(String channel, T message, BasicMessageChannel.Reply<T> reply) {
        ((BasicMessageChannel.MessageHandler<T>) handlers.get(channel)).onMessage(message, reply);
    }

    public List<Object> messagesTo(String channel) {
        return sent.getOrDefault(channel, new ArrayList<>());
    }

    @Override
    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    public PlatformView createPlatformView(String viewType, int id, Object args) {
        PlatformView view = factories.get(viewType).create(getContext(), id, args);
        addView(view.getView());
        return view;
    }
}
