/*
 * Shows a full-screen video ad as soon as it is delivered, and gives Flutter only an empty
 * platform view plus a method channel for each view. The init block registers the channel handler
 * and starts the load. The load callback stores the ad, makes this object its interaction listener
 * and shows it on the activity. The cached callback does the same unless it gets the ad already
 * stored. The interaction callbacks only log, and dispose destroys the stored ad's mediation
 * manager and unregisters the channel handler.
 */
package com.elneza.flutter_csj

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class Interstitial internal constructor(
    pos_id: String,
    private val activity: Activity,
    private val context: Context,
    messenger: BinaryMessenger,
    viewId: Int
) : PlatformView, MethodChannel.MethodCallHandler, TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * The viewId suffix gives each platform view instance a channel of its own.
     */
    private val channel: MethodChannel = MethodChannel(messenger, "flutter_csj/interstitial/$viewId")
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    private val adNativeLoader: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    private val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId(pos_id)
        .setOrientation(TTAdConstant.VERTICAL).build()


    override fun getView(): View {
        // A new empty FrameLayout is returned on every call, because the ad is shown full screen
        // on the activity, not inside this view.
        return FrameLayout(context)
    }

    override fun dispose() {
        if (null != mTTFullScreenVideoAd) {
            if (null != mTTFullScreenVideoAd!!.mediationManager) {
                mTTFullScreenVideoAd!!.mediationManager.destroy()
            }
        }
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {}

    /**
     * The property initializers above run before this block, so channel, adNativeLoader and adSlot
     * are ready when the load starts.
     */
    init {
        channel.setMethodCallHandler(this)
        adNativeLoader.loadFullScreenVideoAd(adSlot, this)
    }

    override fun onError(errCode: Int, errMsg: String?) {
        Utils.log("interstitial load failed code=$errCode, msg=$errMsg")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        Utils.log("interstitial ad loaded")
        mTTFullScreenVideoAd = ad
        mTTFullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(this)
        mTTFullScreenVideoAd!!.showFullScreenVideoAd(activity)
    }

    @Deprecated("Deprecated in Java")
    override fun onFullScreenVideoCached() {
        Utils.log("interstitial ad cached")
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        Utils.log("interstitial ad cached")
        // The identity check stops the ad already shown by onFullScreenVideoAdLoad from being
        // shown again when its cache callback arrives. A different ad object replaces the stored
        // one and is shown.
        if (ad === mTTFullScreenVideoAd) {
            return
        }
        mTTFullScreenVideoAd = ad
        mTTFullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(this)
        mTTFullScreenVideoAd!!.showFullScreenVideoAd(activity)
    }

    override fun onAdShow() {
        Utils.log("interstitial ad show")
    }

    override fun onAdVideoBarClick() {
        Utils.log("interstitial ad video bar clicked")
    }

    override fun onAdClose() {
        Utils.log("interstitial ad closed")
    }

    override fun onVideoComplete() {
        Utils.log("interstitial ad completed")
    }

    override fun onSkippedVideo() {
        Utils.log("interstitial ad skipped")
    }
}
