/*
 * Shows a native-express ad inside a Flutter platform view. loadAD only configures a
 * NativeExpressAD and requests one ad. The ad view arrives later through onADLoaded, which
 * destroys any earlier ad view, puts the new one into the fixed FrameLayout returned by getView,
 * and calls render. Until the SDK answers, getView returns an empty frame. dispose destroys the
 * current ad view, while the NativeExpressAD loader stays in its field.
 */
package com.peldevel.app

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class GDTNativeExpressView(private val activity: Activity, private val messenger: BinaryMessenger, private val pos_id: String) :
    PlatformView, NativeExpressAD.NativeExpressADListener  {
    private val adView : FrameLayout = FrameLayout(activity.baseContext);
    private val layoutParams: FrameLayout.LayoutParams= FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    );
    private var nativeExpressAD: NativeExpressAD? = null;
    private var nativeExpressADView: NativeExpressADView? = null;

    fun loadAD(){
        // Full width, with the height left to the SDK, so the frame's WRAP_CONTENT height follows
        // the rendered ad.
        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        this.nativeExpressAD = NativeExpressAD(activity.baseContext, adSize, Constants.GDT_APPID, pos_id, this)
        nativeExpressAD?.setBrowserType(BrowserType.Sys)
        nativeExpressAD?.setMaxVideoDuration(60)
        nativeExpressAD?.setVideoPlayPolicy(1)
        nativeExpressAD?.loadAD(1)
    }
    override fun getView(): View? {
        return this.adView;
    }

    override fun dispose() {
        nativeExpressADView?.destroy()
    }


    override fun onADLoaded(adList: List<NativeExpressADView>) {
        // Releases the ad being replaced before the field is overwritten and its reference is
        // lost.
        nativeExpressADView?.destroy()
        // Only the first entry is used, matching the single ad that loadAD asks for.
        nativeExpressADView = adList[0]
        if (adView.childCount > 0) {
            adView.removeAllViews()
        }
        adView.addView(nativeExpressADView, layoutParams);
        nativeExpressADView?.render() // 调用render方法后sdk才会开始展示广告
    }

    override fun onNoAD(adError: AdError) {}

    override fun onRenderSuccess(adView: NativeExpressADView?) {}

    override fun onRenderFail(adView: NativeExpressADView?) {
        Log.i("Listener", "nativeExpress ad render fail")
    }

    override fun onADClicked(adView: NativeExpressADView?) {}

    override fun onADExposure(adView: NativeExpressADView?) {}

    override fun onADClosed(adView: NativeExpressADView?) {}

    override fun onADLeftApplication(adView: NativeExpressADView?) {}

    override fun onADOpenOverlay(adView: NativeExpressADView?) {}

    override fun onADCloseOverlay(adView: NativeExpressADView?) {}

}
