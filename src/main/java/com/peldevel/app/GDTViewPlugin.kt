/*
 * Registers the GDTView platform view factory with the host engine's plugin registry, once per
 * registry.
 */
package com.peldevel.app

import android.app.Activity

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry

class GDTViewPlugin {
    companion object {
        /**
         * 插件入口: 向 app 的主引擎注册插件
         *
         * 这个插件只是注册了一个 view, 提供实现了 io.flutter.plugin.platform.PlatformView 接口的对象
         */
        fun registerWith(registry: PluginRegistry) {
            val KEY = GDTViewPlugin::class.java.canonicalName
            // The canonical class name serves as the key, so a repeat call returns before
            // registering again.
            if (registry.hasPlugin(KEY)) {
                return
            }
            val registrar = registry.registrarFor(KEY)
            val viewRegistry = registrar.platformViewRegistry()

            val messenger: BinaryMessenger = registrar.messenger()
            // Every ad view the factory builds uses this activity.
            val activity: Activity = registrar.activity()
            viewRegistry.registerViewFactory("GDTView", GDTViewFactory(messenger, activity))
        }
    }
}
