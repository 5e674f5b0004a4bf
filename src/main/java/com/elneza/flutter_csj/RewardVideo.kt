/*
 * Loads a reward video ad and shows it full screen on the activity when Flutter calls "showAd",
 * with replies sent over a method channel for each view. mTTRewardVideoAd holds a loaded ad that
 * has not been shown, and shownAd holds the last ad handed to the activity. showAd moves an ad
 * from the first to the second, or, when none is loaded, sets canShow so the next load or cache
 * callback shows one. A valid reward sends "reward" to Flutter, and closing the ad sends
 * "closeAd". dispose, also reached through a "closeAd" call, destroys the mediation manager of the
 * pending ad, or of the shown ad when none is pending.
 */
package com.elneza.flutter_csj

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class RewardVideo(
    pos_id: String,
    private val activity: Activity,
    private val context: Context,
    messenger: BinaryMessenger,
    viewId: Int
) : PlatformView, MethodChannel.MethodCallHandler, TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    private var canShow: Boolean
    private val channel: MethodChannel
    /**
     * Null before loading and right after showAd, so a pending ad is never shown twice.
     */
    private var mTTRewardVideoAd: TTRewardVideoAd?
    private var shownAd: TTRewardVideoAd? = null
    private val adNativeLoader: TTAdNative
    private val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId(pos_id)
        .setOrientation(TTAdConstant.VERTICAL).build()

    init {
        canShow = false
        channel = MethodChannel(messenger, "flutter_csj/rewardVideo/$viewId")
        mTTRewardVideoAd = null
        channel.setMethodCallHandler(this)
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        adNativeLoader.loadRewardVideoAd(adSlot, this)
    }

    override fun getView(): View {
        // A new empty FrameLayout is returned on every call, because the video plays on the
        // activity, not in this view.
        return FrameLayout(context)
    }

    override fun dispose() {
        val ad = mTTRewardVideoAd ?: shownAd
        if (null != ad) {
            if (null != ad.mediationManager) {
                ad.mediationManager.destroy()
            }
        }
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "showAd") {
            showAd()
            result.success(null)
        } else if (call.method == "closeAd") {
            dispose()
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    override fun onError(errCode: Int, errMsg: String?) {
        Utils.log("reward video ad load err, code=$errCode, msg=$errMsg")
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        Utils.log("reward ad loaded")
        mTTRewardVideoAd = ad
        if (canShow) {
            showAd()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {
        Utils.log("reward ad cached")
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        Utils.log("reward ad cached")
        // A cache callback for the ad already shown is ignored so that it is not queued again. Any
        // other cached ad replaces the pending one and is shown at once if a show was requested.
        if (ad === shownAd) {
            return
        }
        mTTRewardVideoAd = ad
        if (canShow) {
            showAd()
        }
    }

    fun showAd() {
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd!!.setRewardAdInteractionListener(this)
            mTTRewardVideoAd!!.showRewardVideoAd(activity)
            // Because the ad is moved out of mTTRewardVideoAd, a second "showAd" finds nothing and
            // sets canShow, so it waits for a fresh ad instead of replaying this one.
            shownAd = mTTRewardVideoAd
            mTTRewardVideoAd = null
            canShow = false
        } else {
            canShow = true
        }
    }

    override fun onAdShow() {
        Utils.log("reward ad show")
    }

    override fun onAdVideoBarClick() {
        Utils.log("reward ad video bar clicked")
    }

    override fun onAdClose() {
        Utils.log("reward ad closed")
        // This only tells Flutter. The native side is not disposed until dispose or a "closeAd"
        // call comes back.
        Utils.invokeMethod(channel, "closeAd", "")
    }

    override fun onVideoComplete() {
        Utils.log("reward ad video complete")
    }

    override fun onVideoError() {
        Utils.log("reward video error")
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        Utils.log("奖励是否有效：$isRewardValid\n奖励类型：$rewardType\nextraInfo=$extraInfo")
        // Only a valid reward reaches Flutter, as "reward" with an empty string. The reward type
        // and extra info are logged but not sent.
        if (isRewardValid) {
            Utils.invokeMethod(channel, "reward", "")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
    }

    override fun onSkippedVideo() {
        Utils.log("reward video skipped")
    }
}
