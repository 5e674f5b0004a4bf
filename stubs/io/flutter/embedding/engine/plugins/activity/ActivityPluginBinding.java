// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** What the engine hands an ActivityAware plug-in. */
public interface ActivityPluginBinding {
    Activity getActivity();
}
