// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.plugin.common;

/** A named channel for plain messages from Android to Dart. */
public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, StandardMessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message) {
        messenger.send(name, message);
    }
}
