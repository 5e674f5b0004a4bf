// Stand-in for Flutter's Android embedding (the host), not Flutter itself: see README.md.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

/** The v1 PluginRegistry over an engine, so that a v1 plug-in's registerWith can run. */
public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine engine;
    private final Set<String> keys = new HashSet<>();

    public ShimPluginRegistry(FlutterEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean hasPlugin(String key) {
        return keys.contains(key);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        keys.add(pluginKey);
        return new Registrar() {
            @Override
            public Activity activity() {
                return engine.getActivity();
            }

            @Override
            public BinaryMessenger messenger() {
                return engine.getDartExecutor();
            }

            @Override
            public PlatformViewRegistry platformViewRegistry() {
                return engine.getPlatformViewsController();
            }
        };
    }
}
