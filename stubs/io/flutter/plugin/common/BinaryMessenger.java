// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.plugin.common;

/** Carries messages between Android and Dart, as plain Java objects (no byte encoding). */
public interface BinaryMessenger {
    /** Android side: who answers Dart's method calls on a channel (null: no one). */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Android side: a message to Dart on a channel. */
    void send(String channel, Object message);
}
