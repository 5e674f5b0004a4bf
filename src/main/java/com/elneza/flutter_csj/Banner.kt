/*
 * Shows a banner ad from the TTAdSdk inside a Flutter platform view, using a LinearLayout as the
 * container. The constructor sizes the container, builds the ad slot, listens on a channel for
 * this view, and starts an asynchronous load. When the load succeeds, the first ad gets its
 * listeners. In mediation mode its view is taken at once; otherwise render is called and the view
 * arrives in onRenderSuccess. showAd and these callbacks share expressAdView and canShow, so the
 * ad view is attached whichever comes last. Load or render failures send "noAd" to Dart, and a
 * dislike choice sends "closeAd".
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class Banner(
    pos_id: String,
    maxWidth: Double,
    private val activity: Activity,
    private val context: Context?,
    messenger: BinaryMessenger,
    viewId: Int
) : PlatformView, MethodChannel.MethodCallHandler, TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    /**
     * The name includes viewId so each banner instance has its own channel, and the Dart side must
     * build the same name.
     */
    private val channel: MethodChannel = MethodChannel(messenger, "flutter_csj/banner/${viewId}")
    private val adView: ViewGroup
    private val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
    private var mWidth: Int
    private var mHeight: Int
    private var mBannerAd: TTNativeExpressAd? = null
    private val adSlot: AdSlot

    init {
        adView = LinearLayout(context)
        // Any null context makes the !! throw here, so a context is required; it is reused
        // unchecked on the next line.
        mWidth = Utils.dip2px(context!!, maxWidth)
        // Height is always half the width: a maxWidth of 360 dp gives a 360 x 180 dp slot, which
        // Utils.dip2px turns into pixels.
        mHeight = Utils.dip2px(context, maxWidth * 0.5)
        adSlot =
            AdSlot.Builder().setCodeId(pos_id).setImageAcceptedSize(mWidth, mHeight).setAdCount(2)
                .build()
        // The handler is registered before loading starts, so showAd calls can arrive before the
        // ad is ready; canShow covers that case.
        channel.setMethodCallHandler(this)
        adView.layoutParams =
            LinearLayout.LayoutParams(mWidth, mHeight)
        // This returns at once, and the outcome arrives later in onNativeExpressAdLoad or onError.
        adNativeLoader.loadBannerExpressAd(adSlot, this)
    }

    /**
     * Both known methods reply success right away: "showAd" may only queue the display, and
     * "closeAd" tears the view down through dispose.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Utils.log("banner: method call ${call.method}");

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

    override fun getView(): View {
        return adView
    }

    /**
     * Destroys the ad, stops taking channel calls, and empties and hides the container, so a later
     * showAd call from Dart is not delivered.
     */
    override fun dispose() {
        mBannerAd?.destroy()
        channel.setMethodCallHandler(null);
        adView.removeAllViews()
        adView.visibility = View.GONE
        Utils.log("banner ad disposed");
    }

    override fun onError(errCode: Int, errMsg: String?) {
        Utils.log("banner load fail: errCode: $errCode, errMsg: $errMsg");
        Utils.invokeMethod(channel, "noAd", "");
    }

    /**
     * Holds the ad view once it is usable, either from mediation mode directly or from
     * onRenderSuccess.
     */
    private var expressAdView: View? = null
    /**
     * Records that showAd ran before any ad view existed, so the view is attached as soon as it
     * appears.
     */
    private var canShow = false
    override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
        if (list?.isNotEmpty() == true) {
            Utils.log("banner load success");
            // Only the first ad in the list is used.
            mBannerAd = list[0]
            val ad = mBannerAd

            if (ad != null) {
                Utils.log("set listener")
                ad.setExpressInteractionListener(this)
                ad.setDislikeCallback(activity, this)

                // In mediation mode the express view is used without render; otherwise render is
                // started and the view comes back through onRenderSuccess or onRenderFail.
                if (FlutterCsjPlugin.mediationMode) {
                    expressAdView = ad.expressAdView

                    if (canShow) {
                        showAd()
                    }
                } else {
                    ad.render()
                }
            } else {
                Utils.log("请先加载广告或等待广告加载完毕后再展示广告")
            }
        } else {
            Utils.log("banner load success, but list is null");
        }
    }

    /**
     * If an ad view exists, it replaces the container's content at the slot size and the container
     * is made visible again; if not, only canShow is set.
     */
    private fun showAd() {
        Utils.log("showAd")
        if (expressAdView != null) {
            Utils.log("add view")
            adView.removeAllViews()
            adView.addView(expressAdView, ViewGroup.LayoutParams(mWidth, mHeight))

            if (adView.visibility != View.VISIBLE) {
                adView.visibility = View.VISIBLE
            }
        } else {
            canShow = true
            Utils.log("expressAdView not found")
        }
    }

    override fun onAdClicked(view: View?, type: Int) {
        Utils.log("banner clicked");
    }

    override fun onAdShow(view: View?, type: Int) {
        Utils.log("banner showed");
    }

    override fun onRenderFail(view: View?, errMsg: String?, errCode: Int) {
        Utils.log("banner renderFail, errCode: ${errCode}, errMsg: ${errMsg}");
        // A render failure reaches Dart with the same "noAd" message as a load failure.
        Utils.invokeMethod(channel, "noAd", "");
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        Utils.log("banner render success, view=$view, width=$width, height=$height");
        if (view != null) {
            // A null view is ignored, so canShow stays set and nothing is shown.
            expressAdView = view

            if (canShow) {
                showAd()
            }
        }
    }

    override fun onShow() {
        Utils.log("dislike show");
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        Utils.log("user closed banner");
        // Only Dart is told; the ad view stays until Dart calls "closeAd" or the view is disposed.
        Utils.invokeMethod(channel, "closeAd", "");
    }

    override fun onCancel() {

    }
}
