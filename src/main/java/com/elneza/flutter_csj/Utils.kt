/*
 * Static helpers used across the plugin: debug logging under one tag, posting method-channel calls
 * onto the main thread, and converting between density-independent and physical pixels.
 */
package com.elneza.flutter_csj

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.plugin.common.MethodChannel
import kotlin.math.roundToInt

class Utils {
    companion object {
        fun log(msg: String) {
            Log.d("flutter_csj", msg)
        }

        fun invokeMethod(channel: MethodChannel, method: String, arguments: Any?) {
            // Posting to the main looper lets callers on any thread send calls to Dart.
            Handler(Looper.getMainLooper()).post { channel.invokeMethod(method, arguments) }
        }

        fun dip2px(context: Context, v: Double): Int {
            val scale = context.resources.displayMetrics.density
            // At density 2.0, 10.5 dp becomes 21 px.
            return (v * scale).roundToInt()
        }

        fun px2dip(context: Context, v: Int): Double {
            val scale = context.resources.displayMetrics.density
            return (v / scale).toDouble()
        }
    }
}
