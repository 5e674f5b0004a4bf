/*
 * A Flutter plugin whose attach and detach callbacks are empty, so it registers no channels and
 * holds no native state.
 */
package com.pelrador.flutter_opencc_ffi.flutter_opencc_ffi

import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterOpenccFfiPlugin: FlutterPlugin {

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

  }
}
