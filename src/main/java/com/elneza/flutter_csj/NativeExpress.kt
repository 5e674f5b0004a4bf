/*
 * Loads feed ads sized to a given width and puts the rendered ad view in a LinearLayout, which
 * serves as the platform view. Loading starts in init, and showing is asked for by a "showAd" call
 * from Flutter. If the call comes before any ad is stored, canShow records it so onFeedAdLoad
 * renders on arrival. After a successful render the view is added with a height that is also sent
 * to Flutter as "reSize". Load and render failures send "noAd", and a dislike choice sends
 * "closeAd". dispose, also reached through a "closeAd" call, destroys the ad and empties and hides
 * the view.
 */
package com.elneza.flutter_csj

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class NativeExpress(
    pos_id: String,
    private val maxWidth: Double,
    private val activity: Activity,
    private val context: Context,
    messenger: BinaryMessenger,
    viewId: Int
) : PlatformView, MethodChannel.MethodCallHandler, TTAdNative.FeedAdListener, MediationExpressRenderListener, TTAdDislike.DislikeInteractionCallback {
    private val adView: ViewGroup
    private val channel: MethodChannel
    /**
     * Holds the first ad of the last non-empty load. It is null before any load and again after
     * dispose.
     */
    private var mTTFeedAd: TTFeedAd?
    private val adNativeLoader: TTAdNative
    /**
     * Set to true only by showAd when no ad is stored yet, so that the next successful load
     * renders right away.
     */
    private var canShow: Boolean
    private val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId(pos_id)
        .setExpressViewAcceptedSize(maxWidth.toFloat(), ViewGroup.LayoutParams.WRAP_CONTENT.toFloat())
        .setAdCount(2).build()

    init {
        canShow = false
        channel = MethodChannel(messenger, "flutter_csj/nativeExpress/$viewId")
        adView = LinearLayout(context)
        mTTFeedAd = null
        channel.setMethodCallHandler(this)
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        adNativeLoader.loadFeedAd(adSlot, this)
    }

    override fun getView(): View {
        return adView
    }

    override fun dispose() {
        if (mTTFeedAd != null) {
            mTTFeedAd!!.destroy()
            mTTFeedAd = null
        }
        channel.setMethodCallHandler(null)
        adView.removeAllViews()
        adView.visibility = View.GONE
        Utils.log("nativeExpress ad disposed")
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Utils.log("nativeExpress: method call " + call.method)
        if (call.method == "showAd") {
            showAd()
            result.success(null)
        } else if (call.method == "closeAd") {
            // A "closeAd" from Flutter runs the same teardown as dispose, so the ad is destroyed,
            // the view is left empty and GONE, and the channel stops taking calls.
            dispose()
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    override fun onError(code: Int, message: String?) {
        Utils.log("nativeExpress ad load failed, code=$code, msg=$message")
        Utils.invokeMethod(channel, "noAd", "")
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        // A null or empty list is only logged. Unlike onError, no "noAd" is sent, so Flutter gets
        // no reply for this case.
        if (ads == null || ads.isEmpty()) {
            Utils.log("feed load success, but list is empty")
        } else {
            mTTFeedAd = ads[0]
            if (canShow) {
                showAd()
            }
        }
    }

    fun showAd() {
        if (mTTFeedAd != null) {
            // The render listener is attached before render() so that onRenderSuccess or
            // onRenderFail reaches this object.
            mTTFeedAd!!.setExpressRenderListener(this)
            mTTFeedAd!!.render()
            mTTFeedAd!!.setDislikeCallback(activity, this)
        } else {
            canShow = true
        }
    }

    override fun onSelected(index: Int, option: String?, enforce: Boolean) {
        Utils.log("user closed banner")
        Utils.invokeMethod(channel, "closeAd", "")
    }

    override fun onCancel() {
        Utils.log("dislike canceled")
    }

    override fun onShow() {
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        Utils.log("nativeExpress ad render success, width=$width, height=$height, view=$view, isExpress=$isExpress")
        // After dispose has cleared mTTFeedAd, a late render callback adds nothing.
        if (mTTFeedAd != null) {
            // Any earlier ad view is removed first, so a second render replaces it instead of
            // stacking.
            adView.removeAllViews()
            if (height > 0) {
                // The reported height is sent to Flutter unchanged. For the layout, it goes
                // through Utils.dip2px together with maxWidth.
                Utils.invokeMethod(channel, "reSize", height)
                adView.addView(
                    mTTFeedAd!!.adView, ViewGroup.LayoutParams(
                        Utils.dip2px(context, maxWidth),
                        Utils.dip2px(context, height.toDouble())
                    )
                )
            } else {
                // If no positive height is reported, the height falls back to 95% of the width.
                // For example, a maxWidth of 360 sends 342.0 and lays the view out 342 high before
                // conversion.
                Utils.invokeMethod(channel, "reSize", maxWidth * 0.95)
                adView.addView(
                    mTTFeedAd!!.adView, ViewGroup.LayoutParams(
                        Utils.dip2px(context, maxWidth),
                        Utils.dip2px(context, maxWidth * 0.95)
                    )
                )
            }
        }
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        Utils.log("native express ad render failed")
        Utils.invokeMethod(channel, "noAd", "")
    }

    override fun onAdClick() {
        Utils.log("nativeExpress ad clicked")
    }

    override fun onAdShow() {
        Utils.log("nativeExpress ad show")
    }
}
