/*
 * Turns creation parameters sent from Dart into one of the ad platform views. create reads
 * adsType, which defaults to banner, and pos_id, which defaults to empty. It builds the matching
 * view, starts its load and returns it. An unknown type or an empty pos_id yields an EmptyView.
 */
package com.peldevel.app

import android.app.Activity
import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class GDTViewFactory(private val messenger: BinaryMessenger, private val activity: Activity): PlatformViewFactory(StandardMessageCodec.INSTANCE){
    override fun create(context: Context, id: Int, args: Any): PlatformView {
        // Assumes Dart passed a map, and the casts below throw if adsType or pos_id is not a
        // string.
        val creationParams = args as Map<String, Any?>
        // 组件类型
        var adsType = "banner"
        if (creationParams.containsKey("adsType")) {
            adsType = creationParams.getValue("adsType") as String
        }
        // 广告位 id
        var pos_id = ""
        if (creationParams.containsKey("pos_id")) {
            pos_id = creationParams.getValue("pos_id") as String
        }
        if (adsType == "banner" && pos_id != ""){
            var bannerView = GDTBannerView(activity, messenger, pos_id);
            bannerView.loadAD()
            return bannerView;
        }

        if (adsType == "nativeExpress" && pos_id != ""){
            var nativeExpressView = GDTNativeExpressView(activity, messenger, pos_id);
            nativeExpressView.loadAD()
            return nativeExpressView;
        }

        if (adsType == "splash" && pos_id != ""){
            var splashView = GDTSplashView(activity, messenger, pos_id);
            splashView.loadAD()
            return splashView;
        }

        // Reached, for example, by {adsType: "splash"} with no pos_id, because pos_id stays empty.
        return EmptyView(activity.baseContext);

    }
}
