/*
 * Wraps an ad SDK banner in a Flutter platform view. The factory calls loadAD right after
 * construction. loadAD builds a new UnifiedBannerView for the position id, starts its load and
 * places it in the fixed FrameLayout that getView hands to Flutter. The banner is destroyed when
 * Flutter disposes the view or when the SDK reports it closed. After a close the field is cleared,
 * so a later dispose has nothing left to destroy.
 */
package com.peldevel.app

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class GDTBannerView(private val activity: Activity, private val messenger: BinaryMessenger, private val pos_id: String) :
    PlatformView, UnifiedBannerADListener {
    private val adView : FrameLayout = FrameLayout(activity.baseContext);
    private val layoutParams: FrameLayout.LayoutParams= FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    );
    private var bannerView: UnifiedBannerView? = null;

    fun loadAD(){
        this.bannerView = UnifiedBannerView(activity, Constants.GDT_APPID, pos_id, this);
        bannerView?.loadAD();
        bannerView?.setRefresh(0)

        // Clears any earlier banner so that the frame holds only the newest one.
        if (adView.childCount > 0) {
            adView.removeAllViews()
        }
        adView.addView(bannerView, layoutParams);
    }
    override fun getView(): View? {
        return this.adView;
    }

    override fun dispose() {
        bannerView?.destroy()
    }

    override fun onADReceive() {}

    override fun onNoAD(adError: AdError) {
        Log.i("Listener", "banner no ad");
    }

    override fun onADExposure() {}

    override fun onADClosed() {
        Log.i("Listener", "banner ad closed");
        bannerView?.destroy()
        this.bannerView = null;
    }

    override fun onADClicked() {}

    override fun onADLeftApplication() {}

    override fun onADOpenOverlay() {}

    override fun onADCloseOverlay() {}
}
