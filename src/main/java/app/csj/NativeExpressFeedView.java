/*
 * Loads a feed ad when the platform view is created, renders it when Dart calls "showAd", and
 * places the rendered view in a LinearLayout container. If "showAd" comes before the load
 * finishes, pendingRender records it and onFeedAdLoad calls renderAd. On render success the view
 * is added at the reported height, and that height is sent to Dart as "reSize" so the Flutter
 * widget can match it. Load and render failures send "noAd", and a dislike choice sends "closeAd".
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
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

public final class NativeExpressFeedView implements PlatformView, MethodChannel.MethodCallHandler,
        TTAdNative.FeedAdListener,
        MediationExpressRenderListener,
        TTAdDislike.DislikeInteractionCallback {
    private final Activity activity;
    private final Context context;

    private final MethodChannel channel;
    private final ViewGroup container;
    /**
     * The width as given; it sets the slot's accepted size and, through the helper's dpToPx, the
     * child layout width.
     */
    private final double expressWidth;

    private final TTAdNative adNative;
    private final AdSlot adSlot;

    private TTFeedAd feedAd;

    /**
     * Set when renderAd runs before any ad has loaded; onFeedAdLoad then renders immediately.
     */
    private boolean pendingRender;

    public NativeExpressFeedView(@NonNull String pos_id, double width, @NonNull Activity activity,
                                 @NonNull Context context, @NonNull BinaryMessenger messenger,
                                 int id) {
        this.expressWidth = width;
        this.activity = activity;
        this.context = context;
        this.channel = new MethodChannel(messenger, "flutter_csj/nativeExpress/" + id);
        this.container = new LinearLayout(context);

        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Only the width is fixed; passing WRAP_CONTENT as the height leaves it to the ad, and the
        // actual height is known only in onRenderSuccess.
        this.adSlot = new AdSlot.Builder()
                .setCodeId(pos_id)
                .setExpressViewAcceptedSize((float) width,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAdCount(2)
                .build();

        channel.setMethodCallHandler(this);
        // Results arrive in onFeedAdLoad or onError.
        adNative.loadFeedAd(adSlot, this);
    }

    @Override
    public void dispose() {
        if(feedAd != null) {
            feedAd.destroy();
            // Clearing the field means a later renderAd sets pendingRender instead of rendering a
            // destroyed ad.
            feedAd = null;
        }
        channel.setMethodCallHandler(null);
        container.removeAllViews();
        container.setVisibility(View.GONE);
        CsjLogger.helper.log("nativeExpress ad disposed");
    }

    public void renderAd() {
        if (feedAd != null) {
            // The render listener is set before render(), so success and failure reach
            // onRenderSuccess and onRenderFail.
            feedAd.setExpressRenderListener(this);
            feedAd.render();
            feedAd.setDislikeCallback(activity, this);
        } else {
            pendingRender = true;
        }
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public void onAdClick() {
        CsjLogger.helper.log("nativeExpress ad clicked");
    }

    @Override
    public void onAdShow() {
        CsjLogger.helper.log("nativeExpress ad show");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        CsjLogger.helper.log("native express ad render failed");
        // Reports the failure to Dart as "noAd" with an empty string argument.
        CsjLogger.helper.sendToChannel(channel,"noAd", "");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height,boolean isExpress) {
        CsjLogger.helper.log("nativeExpress ad render success, width=" + width+", height="+height+", view="+view+", isExpress="+isExpress);
        // Uses feedAd.getAdView() instead of the view argument, and clears the container first so
        // only one ad view remains.
        if(feedAd != null){
            container.removeAllViews();
            if (height > 0) {
                // The raw float height goes to Dart, while the child is sized with both dimensions
                // passed through the helper's dpToPx.
                CsjLogger.helper.sendToChannel(channel, "reSize", height);
                this.container.addView(feedAd.getAdView(), new ViewGroup.LayoutParams(CsjLogger.helper.dpToPx(context, expressWidth), CsjLogger.helper.dpToPx(context, height)));
            } else {
                // 高度无效时，给一个默认尺寸
                CsjLogger.helper.sendToChannel(channel, "reSize", expressWidth * 0.95);
                // For example, with a width of 300, Dart receives 285.0 and the child gets a
                // height of 285 before conversion.
                this.container.addView(feedAd.getAdView(), new ViewGroup.LayoutParams(CsjLogger.helper.dpToPx(context, expressWidth), CsjLogger.helper.dpToPx(context, expressWidth * 0.95)));
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        CsjLogger.helper.log("nativeExpress ad load failed, code=" + code + ", msg=" + msg);
        CsjLogger.helper.sendToChannel(channel,"noAd", "");
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A null or empty list only logs; Dart is not notified.
        if (ads == null || ads.isEmpty()) {
            CsjLogger.helper.log("feed load success, but list is empty");
            return;
        }

        // Only the first ad is kept; it is rendered now if "showAd" already came in, and otherwise
        // it waits for the next "showAd".
        feedAd = ads.get(0);
        if (pendingRender) {
            renderAd();
        }
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The dislike choice notifies Dart with "closeAd"; the ad view stays until Dart disposes
        // it.
        CsjLogger.helper.log("user closed banner");
        CsjLogger.helper.sendToChannel(channel,"closeAd", "");
    }

    @Override
    public void onCancel() {
        CsjLogger.helper.log("dislike canceled");
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        CsjLogger.helper.log("nativeExpress: method call " + call.method);
        // "showAd" answers success at once, before rendering finishes; any method other than
        // "showAd" and "closeAd" gets notImplemented.
        if(call.method.equals("showAd")) {
            this.renderAd();
            result.success(null);
        } else if(call.method.equals("closeAd")) {
            // Disposing destroys the ad and clears the channel handler, so later calls are ignored.
            this.dispose();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
