/*
 * Shows a splash ad inside a white FrameLayout inflated from R.layout.activity_splash, and talks
 * to Dart on "GDT/splash/<viewId>". Construction inflates the layout, looks up the logo, container
 * and placeholder views, and fetches an ad without showing it. onADLoaded then shows the ad in the
 * container, and onADPresent hides the placeholder. When the ad is dismissed Dart receives "next",
 * and when none is available it receives "noAd"; both are posted to the main looper. Dart can send
 * "dispose" to tear the view down.
 */
package com.elneza.plugin.flutter_gdtads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class GDTSplashView(pos_id:String,
                    context: Context,
                    messenger: BinaryMessenger,
                    viewId: Int
): PlatformView, SplashADListener {
    private val methodChannel: MethodChannel
    private var splashAD: SplashAD?= null
    private val adView:ViewGroup
    private var logoView:ImageView?=null
    private var container:FrameLayout?=null
    private var splashHolder: ImageView?=null


    init {
        methodChannel = MethodChannel(messenger,"GDT/splash/$viewId")
        Log.i("message","channel=GDT/splash/$viewId")

        adView = FrameLayout(context)
        adView.setBackgroundColor(Color.WHITE)

        // Only "dispose" triggers any work; the result object is not answered for any call.
        methodChannel.setMethodCallHandler { call, result ->
            Log.i("message", "splash receive a call:" + call.method)
            // your method call handler
            if (call.method == "dispose"){
                dispose()
            }}

        if(adView.childCount > 0){
            adView.removeAllViews()
        }
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.activity_splash, adView,true)
        // These casts assume the layout defines these ids with these view types; a mismatch throws
        // during construction.
        logoView = adView.findViewById<View>(R.id.app_logo) as ImageView
        container = adView.findViewById<View>(R.id.splash_container) as FrameLayout
        splashHolder = adView.findViewById<View>(R.id.splash_holder) as ImageView

        splashAD =  SplashAD(context,pos_id, this, 0)
        Log.i("splashView","reday to fetchandshow")

        // Fetches only; display waits for onADLoaded, so the ad lands in the container inflated
        // above.
        splashAD?.fetchAdOnly()
    }


    override fun getView(): View {
        return this.adView
    }

    override fun dispose() {
        // After this, the null-checked call in onADLoaded does nothing, so an ad that loads late
        // is not shown.
        splashAD = null
        logoView = null
        container = null
        splashHolder = null

        adView.removeAllViews()
        adView.visibility = View.GONE
        methodChannel.setMethodCallHandler(null)
        Log.i("splash","splash disposed")
    }

    override fun onADLoaded(expireTimestamp: Long) {
        Log.i("splashView","onADLoaded")
        splashAD?.showAd(container)
    }

    override fun onADPresent() {
        Log.i("splashView","onADPresent")
        // INVISIBLE keeps the placeholder's layout space while the ad covers it.
        splashHolder?.visibility = View.INVISIBLE
    }

    override fun onADClicked() {
        Log.i("splashView","onADPresent")
    }

    override fun onADDismissed() {
        Log.i("splashView","onADDismissed")
        Handler(Looper.getMainLooper()).post {
            methodChannel.invokeMethod("next","")
        }
    }

    override fun onADExposure() {
        Log.i("splashView","onADExposure")
    }

    override fun onADTick(millisUntilFinished: Long) {
        // Rounds the remaining time to whole seconds, so 2600 ms logs 3.
        Log.i("splashView","onADTick，" + Math.round(millisUntilFinished / 1000f))
    }

    override fun onNoAD(error: AdError) {
        Log.i("splashView","onNoAD")
        Log.i("splashView", String.format(
            "LoadSplashADFail, eCode=%d, errorMsg=%s",
            error.errorCode,
            error.errorMsg
        ))

        Handler(Looper.getMainLooper()).post {
            methodChannel.invokeMethod("noAd","")
        }
    }

}
