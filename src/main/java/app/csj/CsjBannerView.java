/*
 * Shows one express banner ad inside a Flutter platform view. The constructor starts the load, and
 * the ad SDK calls back into this object with the loaded ad and its rendered view. Dart's "showAd"
 * call on the per-id channel then puts that view into a LinearLayout container. Because "showAd"
 * can arrive before the view exists, showPending records the request, and the load or render
 * callback calls displayAd once the view is ready. Load and render failures send "noAd" to Dart, a
 * dislike selection sends "closeAd", and "closeAd" from Dart disposes the view.
 */
package app.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

public final class CsjBannerView implements PlatformView, MethodChannel.MethodCallHandler ,
        TTAdNative.NativeExpressAdListener , TTNativeExpressAd.ExpressAdInteractionListener , TTAdDislike.DislikeInteractionCallback{
    private final Activity activity;
    private final Context context;

    private final MethodChannel channel;
    private final ViewGroup container;

    private final TTAdNative adNative;
    private final AdSlot adSlot;
     /**
      * Pixel size used both for the slot's accepted image size and for the container; the height
      * is derived from half the given width.
      */
     private int adWidth ;
     private int adHeight;

    /**
     * Set by displayAd when no ad view is ready yet; the load and render callbacks check it so the
     * view is shown as soon as it arrives.
     */
    private boolean showPending;
    private TTNativeExpressAd expressAd;
    /**
     * The view that displayAd inserts; it comes either from getExpressAdView or from the view
     * passed to onRenderSuccess.
     */
    private View adView;

    /**
     * All setup happens here and the load starts at once; width is the value handed to the
     * helper's dpToPx, and pos_id becomes the slot's code id.
     */
    public CsjBannerView(@NonNull String pos_id, double width , @NonNull Activity activity, Context context,
                         @NonNull BinaryMessenger messenger, int id) {
        this.activity = activity;
        this.context = context;
        // The channel name carries the platform view id, so each instance talks to Dart on its own
        // channel.
        this.channel = new MethodChannel(messenger, "flutter_csj/banner/" + id);
        this.container = new LinearLayout(context);

        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);

        assert context != null;
        adWidth = CsjLogger.helper.dpToPx(context, width);
        // For example, a width of 320 gives the helper a height of 160 before conversion, so the
        // banner keeps a 2:1 shape.
        adHeight = CsjLogger.helper.dpToPx(context, width * 0.5f);

         // The slot asks for two ads, and onNativeExpressAdLoad uses only the first of them.
         adSlot = new AdSlot.Builder()
                .setCodeId(pos_id)
                .setImageAcceptedSize(adWidth, adHeight)
                .setAdCount(2)

                .build();

        // The handler is set before the load starts, so a "showAd" sent early is recorded in
        // showPending rather than lost.
        channel.setMethodCallHandler(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(adWidth, adHeight));
        // Results arrive later through onNativeExpressAdLoad or onError.
        adNative.loadBannerExpressAd(adSlot, this);
    }

    private void displayAd() {
        CsjLogger.helper.log("showAd");

        if(adView != null) {
            CsjLogger.helper.log("add view");
            // Clearing first means repeated "showAd" calls leave only one ad view in the
            // container.
            container.removeAllViews();

            container.addView(adView,
                    new ViewGroup.LayoutParams(adWidth, adHeight));
            if(container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

        } else {
            showPending = true;
            CsjLogger.helper.log("expressAdView not found");
        }
    }


    /**
     * Destroys the loaded ad and detaches the handler so no more Dart calls reach this instance,
     * then empties and hides the container; Dart's "closeAd" also runs this.
     */
    @Override
    public void dispose() {
        if(expressAd != null){
            expressAd.destroy();
        }
        channel.setMethodCallHandler(null);
        container.removeAllViews();
        container.setVisibility(View.GONE);
        CsjLogger.helper.log("banner ad disposed");
    }

    @Override
    public View getView() {
        return this.container;
    }


    @Override
    public void onAdClicked(View view, int type) {
        CsjLogger.helper.log("banner clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        CsjLogger.helper.log("banner showed");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        CsjLogger.helper.log("banner renderFail, errCode: " + code + ", errMsg: " + msg);
        // Reports the failure to Dart as "noAd" with an empty string argument.
        CsjLogger.helper.sendToChannel(channel,"noAd", "");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        CsjLogger.helper.log("banner render success, view=" + view + ", width=" + width + ", height="+ height);
        // The view is kept even when no show was requested, so a later "showAd" can display it
        // right away.
        if(view != null){
            adView = view;
            if(showPending) {
                displayAd();
            }
        }

    }

    @Override
    public void onError(int code, String msg) {
        CsjLogger.helper.log("banner load fail: errCode: " + code + ", errMsg: " + msg);
        CsjLogger.helper.sendToChannel(channel,"noAd", "");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list only logs; Dart is not told.
        if (ads == null || ads.isEmpty()) {
            CsjLogger.helper.log("banner load success, but list is null");
            return;
        }
        CsjLogger.helper.log("banner load success");
        expressAd = ads.get(0);
        if (expressAd == null) {
            CsjLogger.helper.log("请先加载广告或等待广告加载完毕后再展示广告");
            return;
        }

        CsjLogger.helper.log("set listener");
        // Registering this object as interaction and dislike listener routes render results,
        // clicks and dislike choices back here.
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(activity, this);
        // When the plugin reports it is initialized, the express view is taken directly; otherwise
        // render() is called and the outcome arrives in onRenderSuccess or onRenderFail.
        if(CsjPlugin.isInitialized()){
            adView = expressAd.getExpressAdView();
            if(showPending) {
                displayAd();
            }
        } else {
            expressAd.render();
        }

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The dislike choice only notifies Dart with "closeAd"; the view stays in the container
        // until Dart disposes it.
        CsjLogger.helper.log("user closed banner");
        CsjLogger.helper.sendToChannel(channel,"closeAd", "");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {
        CsjLogger.helper.log("dislike show");
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        CsjLogger.helper.log("banner: method call "+ call.method);
        // "showAd" and "closeAd" answer success with null at once, even when the ad is not ready
        // yet; any other method gets notImplemented.
        if(call.method.equals("showAd")) {
           this.displayAd();
           result.success(null);
        } else if(call.method.equals("closeAd")) {
            this.dispose();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
