/*
 * Builds each CSJAdsView platform view from the map Dart sends at creation, choosing the view
 * class by adsType. The messenger and Activity given at construction go to every ad view, together
 * with its view id. The maxWidth value goes only to the banner and native express views, and
 * interstitials take none.
 */
package app.csj;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import kotlin.collections.MapsKt;

/**
 * Makes the "CSJAdsView" platform views from the creation parameters that Dart sends: adsType,
 * pos_id and maxWidth. Without a pos_id, or for another adsType, the view shows "no ads".
 */
public final class CsjAdsViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    private final Activity activity;

    public CsjAdsViewFactory(@NonNull BinaryMessenger messenger, @NonNull Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // The codec must decode the creation parameters to a map; anything else fails this cast
        // with ClassCastException.
        final Map<String, Object> arg = (Map<String, Object>) args;
        // Kotlin's getValue throws NoSuchElementException when a key is absent, while a key that
        // is present with a null value yields null. So a pos_id of null reaches the placeholder,
        // but a missing pos_id key throws.
        final String adsType = (String) MapsKt.getValue(arg, "adsType");
        final String posId = (String) MapsKt.getValue(arg, "pos_id");
        // maxWidth must arrive as a Double; an integer value would fail this cast.
        final Double maxWidth = (Double) MapsKt.getValue(arg, "maxWidth");
        // Only null is rejected: an empty pos_id still builds the ad view, which then reports its
        // load failure on its channel.
        if ("banner".equals(adsType) && posId != null) {
            return new CsjBannerView(posId, maxWidth, activity, context, messenger, viewId);
        } else if ("nativeExpress".equals(adsType) && posId != null) {
            return new NativeExpressFeedView(posId, maxWidth, activity, context, messenger, viewId);
        } else if ("interstitial".equals(adsType) && posId != null) {
            return new InterstitialAdView(posId, activity, context, messenger, viewId);
        }
        // Every other case falls through to here, including splash, rewardVideo and unknown types.
        // The placeholder is built on the activity's base context, not the context passed in.
        return new PlaceholderView(activity.getBaseContext());
    }
}
