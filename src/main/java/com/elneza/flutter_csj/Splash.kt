/*
 * Loads a splash ad with an accepted image size of maxWidth by maxHeight, passed through
 * Utils.dip2px, and puts its view into a FrameLayout, which serves as the platform view. The ad is
 * stored and its view attached only in the render-success callback, which also registers this
 * object as the ad's listener. A load or render failure sends "noAd" to Flutter, and closing the
 * ad sends "closeAd". Calls from Flutter are only logged. dispose destroys the stored ad's
 * mediation manager, unregisters the channel handler, and empties and hides the view.
 */
package com.elneza.flutter_csj

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * 开屏广告
 * 通过channel回调noAd、closeAd等方法
 */
class Splash(
    pos_id: String, maxWidth: Double, maxHeight: Double,
    activity: Activity, context: Context,
    messenger: BinaryMessenger, viewId: Int
) : PlatformView, TTAdNative.CSJSplashAdListener, MethodChannel.MethodCallHandler, CSJSplashAd.SplashAdListener, CSJSplashAd.SplashClickEyeListener {
    private val adView: ViewGroup
    private val channel: MethodChannel
    private val adNativeLoader: TTAdNative
    /**
     * Declared above init, so adSlot is built before init passes it to loadSplashAd.
     */
    private val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId(pos_id)
        .setImageAcceptedSize(
            Utils.dip2px(context, maxWidth),
            Utils.dip2px(context, maxHeight)
        ).build()
    private var csjSplashAd: CSJSplashAd? = null

    init {
        adView = FrameLayout(context)
        channel = MethodChannel(messenger, "flutter_csj/splash/$viewId")
        channel.setMethodCallHandler(this)
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        // The third argument, 3500, is a fixed value passed with every load. It does not come from
        // the constructor.
        adNativeLoader.loadSplashAd(adSlot, this, 3500)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Utils.log("splash: method call " + call.method)
    }

    override fun getView(): View {
        return adView
    }

    override fun dispose() {
        if (csjSplashAd != null) {
            if (null != csjSplashAd!!.mediationManager) {
                csjSplashAd!!.mediationManager.destroy()
            }
        }
        channel.setMethodCallHandler(null)
        adView.removeAllViews()
        adView.visibility = View.GONE
    }

    /**
     * Nothing is stored here. The ad is kept only once onSplashRenderSuccess delivers it.
     */
    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        Utils.log("splash load success")
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        Utils.log("splash load failed， will invoke method noAd,err=$error")
        Utils.invokeMethod(channel, "noAd", "")
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
        Utils.log("splash render success")
        // A null ad leaves the view and the stored ad unchanged and sends nothing to Flutter.
        if (csjSplashAd != null) {
            // The parameter shadows the field of the same name, so this. is needed to store it for
            // dispose.
            this.csjSplashAd = csjSplashAd
            csjSplashAd.setSplashAdListener(this)
            // Old children are cleared so that the container holds only the latest splash view.
            adView.removeAllViews()
            adView.addView(csjSplashAd.splashView)
        }
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, err: CSJAdError?) {
        Utils.log("splash render failed, err=$err")
        Utils.invokeMethod(channel, "noAd", "")
    }

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        Utils.log("splash ad show")
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        Utils.log("splash ad clicked")
    }


    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        Utils.log("splash ad closed")
        // closeType is not checked, so every kind of close sends the same "closeAd".
        Utils.invokeMethod(channel, "closeAd", "")
    }

    override fun onSplashClickEyeReadyToShow(ad: CSJSplashAd?) {
        Utils.log("splash click eye ready")
    }

    override fun onSplashClickEyeClick() {
        Utils.log("splash click eye clicked")
    }

    override fun onSplashClickEyeClose() {
        Utils.log("splash click ey closed")
    }
}
