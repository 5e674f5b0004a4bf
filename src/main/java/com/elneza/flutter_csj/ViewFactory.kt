/*
 * Builds Flutter platform views for ad slots. Creation arguments arrive as a map decoded by the
 * standard codec. Its adsType string picks which ad view to construct, and that view gets the slot
 * id, size limits, activity and messenger. An unknown type or a null pos_id falls back to an empty
 * view.
 */
package com.elneza.flutter_csj

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class ViewFactory(
    private val messenger: BinaryMessenger,
    private val activity: Activity
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        val arg = args as Map<String, Any>
        // getValue throws if any of the four keys is absent from the map, even for ad types that
        // ignore sizes, though the values themselves may be null.
        val adsType = arg.getValue("adsType") as String?
        val posId = arg.getValue("pos_id") as String?
        val maxWidth = arg.getValue("maxWidth") as Double?
        val maxHeight = arg.getValue("maxHeight") as Double?
        if (adsType == "splash" && posId != null) {
            // Splash needs both maxWidth and maxHeight, so a null in either throws here.
            return Splash(
                posId,
                maxWidth!!,
                maxHeight!!,
                activity,
                context!!,
                messenger,
                viewId
            )
        } else if (adsType == "banner" && posId != null) {
            return Banner(
                posId,
                maxWidth!!,
                activity,
                context,
                messenger,
                viewId
            )
        } else if (adsType == "nativeExpress" && posId != null) {
            return NativeExpress(
                posId,
                maxWidth!!,
                activity,
                context!!,
                messenger,
                viewId
            )
        }else if (adsType == "interstitial" && posId != null) {
            // Interstitial and reward video take no size limits.
            return Interstitial(
                posId,
                activity,
                context!!,
                messenger,
                viewId
            )
        }else if (adsType == "rewardVideo" && posId != null) {
            return RewardVideo(
                posId,
                activity,
                context!!,
                messenger,
                viewId
            )
        }
        return EmptyView(activity.baseContext)
    }
}
