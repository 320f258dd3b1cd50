/*
 * Stand-in for the Flutter engine's message codec; the stand-in passes messages as they are.
 */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
