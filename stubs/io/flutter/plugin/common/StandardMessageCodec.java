// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.plugin.common;

/** Names the standard codec; messages pass here as plain objects, so it encodes nothing. */
public final class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private StandardMessageCodec() {
    }
}
