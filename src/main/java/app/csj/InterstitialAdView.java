/*
 * Loads a vertical full-screen video ad and shows it as soon as the platform view is created,
 * using its own channel named after the view id. The view handed to Flutter is an empty
 * FrameLayout, since the ad draws over the activity itself. The load and cache callbacks store the
 * ad, register this object for its interaction events and call showFullScreenVideoAd, but the
 * cache callback skips an ad that is already the stored one. Interaction callbacks and load errors
 * only log.
 */
package app.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

public final class InterstitialAdView implements PlatformView, MethodChannel.MethodCallHandler ,
        TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
    private final Activity activity;
    private final Context context;

    private final MethodChannel channel;
    private final TTAdNative adNative;
    private final AdSlot adSlot;

    /**
     * The ad last stored by a callback; onFullScreenVideoCached compares it by reference, and
     * dispose destroys it through its mediation manager.
     */
    private TTFullScreenVideoAd fullScreenAd;
    public InterstitialAdView(@NonNull String pos_id, @NonNull Activity activity,
                              @NonNull Context context, @NonNull BinaryMessenger messenger, int id) {
        this.activity = activity;
        this.context = context;
        this.channel = new MethodChannel(messenger, "flutter_csj/interstitial/" + id);

        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
        this.adSlot = new AdSlot.Builder()
                .setCodeId(pos_id)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        channel.setMethodCallHandler(this);
        // There is no "showAd" step. The ad shows automatically from the load callback, or from the
        // cache callback when that brings another ad.
        adNative.loadFullScreenVideoAd(adSlot,this);
    }


    @Override
    public void dispose() {
        // Checks both the ad and its mediation manager, since the ad is null until a load
        // succeeds.
        if(fullScreenAd != null && fullScreenAd.getMediationManager() != null) {
            fullScreenAd.getMediationManager().destroy();
        }
        // Detaching the handler stops Dart calls on this instance's channel.
        channel.setMethodCallHandler(null);
    }

    @Override
    public View getView() {
        // Each call returns a new empty layout, so nothing is drawn in the Flutter tree.
        return new FrameLayout(context);
    }





    @Override
    public void onAdClose() {
        CsjLogger.helper.log("interstitial ad closed");
    }

    @Override
    public void onAdShow() {
        CsjLogger.helper.log("interstitial ad show");
    }

    @Override
    public void onAdVideoBarClick() {
        CsjLogger.helper.log("interstitial ad video bar clicked");
    }

    @Override
    public void onError(int code, String msg) {
        // Only logs; nothing is sent to Dart on the channel.
        CsjLogger.helper.log("interstitial load failed code=" + code + ", msg=" + msg);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        CsjLogger.helper.log("interstitial ad loaded");
        fullScreenAd = ad;
        // The listener is registered before showing, so show, click, skip, completion and close
        // events reach this object.
        fullScreenAd.setFullScreenVideoAdInteractionListener(this);
        // Shows right after load. onFullScreenVideoCached(ad) then brings the same ad and does not
        // show it again.
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void onFullScreenVideoCached() {
        // This no-argument variant only logs and shows nothing.
        CsjLogger.helper.log("interstitial ad cached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        CsjLogger.helper.log("interstitial ad cached");
        if (ad == fullScreenAd) {
            return;
        }
        // A different ad replaces the stored one, gets this object as its listener and is shown at
        // once.
        fullScreenAd = ad;
        fullScreenAd.setFullScreenVideoAdInteractionListener(this);
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void onSkippedVideo() {
       CsjLogger.helper.log("interstitial ad skipped");
    }

    @Override
    public void onVideoComplete() {
        CsjLogger.helper.log("interstitial ad completed");
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

    }
}
