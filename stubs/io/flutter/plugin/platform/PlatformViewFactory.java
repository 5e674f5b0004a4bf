// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

/** Makes the platform views of one view type from the creation parameters that Dart sends. */
public abstract class PlatformViewFactory {
    protected PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
