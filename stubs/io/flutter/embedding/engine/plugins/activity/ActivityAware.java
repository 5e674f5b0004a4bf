// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.embedding.engine.plugins.activity;

/** A plug-in that wants the activity the engine is attached to. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
