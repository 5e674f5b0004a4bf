package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Adds the app's plug-ins to its engine. FlutterActivity finds this class by name.
 */
@Keep
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.elneza.flutter_csj.FlutterCsjPlugin());
        flutterEngine.getPlugins().add(new com.elneza.plugin.flutter_gdtads.FlutterGdtadsPlugin());
        flutterEngine.getPlugins().add(new com.pelrador.flutter_opencc_ffi.flutter_opencc_ffi.FlutterOpenccFfiPlugin());
    }
}
