// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.plugin.platform;

import android.view.View;

/** An Android view that Dart shows. */
public interface PlatformView {
    View getView();

    void dispose();
}
