/*
 * Builds the platform view for each "GDTAdsView" instance from its creation arguments. "adsType"
 * chooses banner, native express or splash, and "pos_id" is passed through. Any other combination
 * yields EmptyView.
 */
package com.elneza.plugin.flutter_gdtads

import android.app.Activity
import android.content.Context

import com.peldevel.app.GDTBannerView

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class GDTViewFactory(
    private val messenger: BinaryMessenger,
    var activity: Activity): PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // map.getValue throws if either key is absent, so Dart must send both keys, although
        // pos_id may be null.
        val map = args as Map<String, Any>
        val adsType = map.getValue("adsType") as String
        val pos_id: String? = map.getValue("pos_id") as String?

        if (adsType == "banner" && pos_id != null){
            // Banner uses the stored activity rather than the passed context, so it follows
            // reattachment updates.
            val bannerView = GDTBannerView(activity,messenger,pos_id)
            bannerView.loadAD()
            return bannerView
        }else if(adsType == "nativeExpress" && pos_id != null){
            val nativeExpress = GDTNativeExpressView(pos_id,context!!,messenger, viewId)
            nativeExpress.loadAD()
            return nativeExpress
        }else if (adsType == "splash" && pos_id != null){
            return GDTSplashView(pos_id,context!!,messenger, viewId)
        }

        return EmptyView(context!!)
    }

}
