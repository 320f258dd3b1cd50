/*
 * Stand-in for the Flutter engine's basic message channel.
 */
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public class BasicMessageChannel<T> {

    private final FlutterView messenger;
    private final String name;

    /**
     * The codec is ignored, so messages are never encoded, unlike Flutter, which encodes each one
     * through it.
     */
    public BasicMessageChannel(FlutterView messenger, String name, MessageCodec<? super T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void send(T message) {
        messenger.send(name, message);
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
