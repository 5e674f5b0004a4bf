/*
 * Hosts one native express ad inside a white FrameLayout that Flutter embeds as a platform view. A
 * per-view channel "GDT/nativeExpress/<viewId>" is used only to push events to Dart. The factory
 * calls loadAD after construction. The SDK then calls back onADLoaded, which puts the first
 * returned ad view into the frame and renders it, and then onRenderSuccess, which reports the
 * frame's height through "reSize" so Dart can size the widget. A failed load sends "noAd", and
 * closing the ad disposes the view.
 */
package com.elneza.plugin.flutter_gdtads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class GDTNativeExpressView(
    private val pos_id:String,
    private val context: Context,
    binaryMessenger: BinaryMessenger,
    viewId:Int): PlatformView, NativeExpressAD.NativeExpressADListener {
    private val methodChannel:MethodChannel
    private var nativeExpressAD: NativeExpressAD?= null
    private var nativeExpressADView:NativeExpressADView?= null
    /**
     * Wrapping frame kept for the view's whole lifetime; SDK ad views are swapped in and out of
     * it.
     */
    private val adView:ViewGroup

    init {
        methodChannel = MethodChannel(binaryMessenger,"GDT/nativeExpress/$viewId")

        // incoming calls are accepted but not acted upon
        methodChannel.setMethodCallHandler { _, _ -> }

        adView = FrameLayout(context)
        // Full width, with height following content, so the rendered ad decides the height that is
        // later reported.
        adView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        adView.setBackgroundColor(Color.WHITE)
    }

    public fun loadAD(){
        try {
            if (nativeExpressAD != null){
                nativeExpressAD = null
            }


            // ADSize asks for full width and automatic height, and this object receives every load
            // and render callback.
            nativeExpressAD = NativeExpressAD(
                context,
                ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT),
                pos_id,
                this
            )
            nativeExpressAD!!.setVideoOption(
                VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build()
            )
            // Requests a single ad; onADLoaded only ever uses the first entry.
            nativeExpressAD!!.loadAD(1)
        }catch (e:NumberFormatException){
            Log.i("nativExpress","loadAD err:$e")
        }
    }

    override fun getView(): View {
        return adView
    }

    override fun dispose() {
        if (nativeExpressADView != null){
            // The SDK ad view is destroyed before its reference is dropped and the frame is
            // emptied.
            nativeExpressADView!!.destroy()
            nativeExpressADView = null
        }

        nativeExpressAD = null

        adView.removeAllViews()
        adView.visibility = View.GONE
        methodChannel.setMethodCallHandler(null)

        Log.i("nativExpress","nativeExpress disposed")
    }

    override fun onADClicked(view: NativeExpressADView?) {
        Log.i("Listener","nativeExpress ad clicked")
    }

    override fun onADClosed(view: NativeExpressADView?) {
        Log.i("Listener","anativeExpress ad closed")
        // Closing the ad tears the view down through the same path Flutter uses, leaving an empty,
        // hidden frame.
        dispose()
    }

    override fun onADLeftApplication(view: NativeExpressADView?) {
        Log.i("Listener","nativeExpress ad left")
    }

    override fun onADExposure(view: NativeExpressADView?) {
        Log.i("Listener","nativeExpress ad exposure")
    }

    override fun onADLoaded(adList: List<NativeExpressADView>) {
        Log.i("Listener","nativeExpress onadloaded")

        if (nativeExpressADView != null){
            // Any previously shown ad is destroyed before the new list is handled.
            nativeExpressADView!!.destroy()
        }

        if (adView.visibility != View.VISIBLE){
            adView.visibility = View.VISIBLE
        }

        if (adList.isEmpty()){
            return
        }

        nativeExpressADView = adList[0]

        if (adView.childCount>0){
            adView.removeAllViews()
        }

        adView.addView(nativeExpressADView!!)

        nativeExpressADView!!.render()
    }

    override fun onNoAD(adError: AdError) {
        // Posting to the main looper keeps the channel call on the platform thread, whatever
        // thread the callback arrived on.
        Handler(Looper.getMainLooper()).post {
            methodChannel.invokeMethod("noAd","")
        }
        Log.i("Listener","nativeExpress no ad: ${adError.errorCode} | ${adError.errorMsg}")
    }

    override fun onRenderSuccess(view: NativeExpressADView?) {
        Log.i("Listener","nativeExpress ad render sucess")

        Handler(Looper.getMainLooper()).post {
            // Read when the posted block runs, not at render time. View.height is in pixels, so a
            // 200dp ad on a 3x density screen reports 600.
            val newHeight = adView.height
            val measuredHeightAndState = adView.measuredHeightAndState
            Log.i("Listener","will send new height: $measuredHeightAndState")
            methodChannel.invokeMethod("reSize",newHeight)
        }
    }

    override fun onRenderFail(view: NativeExpressADView?) {
        Log.i("Listener","nativeExpress ad render fail")
    }

}
