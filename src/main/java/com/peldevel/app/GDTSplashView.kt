/*
 * Hosts a splash ad as a Flutter platform view and reports its outcome to Dart. loadAD inflates
 * activity_splash into the frame returned by getView and looks up the logo, container, skip label
 * and placeholder image. It then has the SDK fetch and show the ad in the container, with the
 * label as its skip control. SDK callbacks drive the rest: onADPresent hides the placeholder and
 * onADTick updates the countdown. onADDismissed or onNoAD sends a string on the GDT/Splash channel
 * so Dart can move on.
 */
package com.peldevel.app

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView

class GDTSplashView(private val activity: Activity, private val messenger: BinaryMessenger, private val pos_id: String) :
    PlatformView, SplashADListener {

    /**
     * Dart listens here; it gets "next" after dismissal and "noad" when loading fails.
     */
    private val messageChannel: BasicMessageChannel<Any> = BasicMessageChannel<Any>(messenger, "GDT/Splash", StandardMessageCodec.INSTANCE)

    private val adView : FrameLayout = FrameLayout(activity.baseContext);
    private val layoutParams: FrameLayout.LayoutParams= FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    );

    private var splashHolder: ImageView? = null;
    private var logoView: ImageView? = null;
    private var container: FrameLayout? = null;
    private var skipView: TextView? = null;
    private var splashAD: SplashAD? = null;

    private val SKIP_TEXT = "点击跳过 %d"

    private var canJump = false

    override fun getView(): View {
        return this.adView;
    }

    fun loadAD(){
        Log.i("splashView", "loadAD");
        if (adView.childCount > 0) {
            adView.removeAllViews()
        }

        val inflater: LayoutInflater = LayoutInflater.from(activity.baseContext);
        inflater.inflate(R.layout.activity_splash, adView, true)
        // These lookups must follow inflate, and the casts throw if the layout lacks an id or uses
        // another widget type.
        logoView = adView.findViewById<View>(R.id.app_logo) as ImageView;
        container = adView.findViewById<View>(R.id.splash_container) as FrameLayout;
        skipView = adView.findViewById<View>(R.id.skip_view) as TextView;
        splashHolder = adView.findViewById<View>(R.id.splash_holder) as ImageView;

        this.splashAD = SplashAD(activity, skipView, Constants.GDT_APPID, pos_id, this, 0);
        splashAD?.fetchAndShowIn(container);
    }
    override fun onADPresent() {
        Log.i("splashView", "onADPresent");
        // Depends on loadAD having run, since splashHolder is set only there.
        splashHolder!!.setVisibility(View.INVISIBLE);
    }

    override fun onADClicked() {
        Log.i("splashView", "onADPresent");
    }

    override fun onADDismissed() {
        Log.i("splashView", "onADDismissed");
        messageChannel.send("next");
    }

    override fun onADExposure() {
        Log.i("splashView", "onADExposure");
    }

    override fun dispose() {
        Log.i("splashView", "dispose");
    }
    override fun onADTick(millisUntilFinished: Long) {
        Log.i("splashView", "onADTick，" + String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000.0f)));
        // Rounds the remaining time to whole seconds: for example, 2600 ms gives 2.6f, which
        // rounds to 3.
        skipView!!.text = String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000.0f))
    }

    override fun onNoAD(error: AdError) {
        Log.i("splashView", "onNoAD");
        Log.i("splashView", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.errorCode, error.errorMsg));
        messageChannel.send("noad");
    }
}
