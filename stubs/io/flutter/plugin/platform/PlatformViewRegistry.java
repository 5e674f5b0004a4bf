// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.plugin.platform;

/** Where plug-ins register their view types. */
public interface PlatformViewRegistry {
    /** False when the view type has a factory already. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
