// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.embedding.engine.plugins;

/** The engine's plug-ins. */
public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);
}
