// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.AdViews;

/**
 * Loads ads. Every load answers later on the main looper: refused when the SDK was not started or
 * the slot has no code id, else filled with as many ads as the slot asks. A video is cached after it
 * loads; a splash with no room fails to render.
 */
public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, () -> listener.onNativeExpressAdLoad(fill(slot, () -> new TTNativeExpressAd(context, slot))));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener, () -> listener.onFeedAdLoad(fill(slot, () -> new TTFeedAd(context, slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            AdViews.MAIN.post(() -> listener.onFullScreenVideoCached(ad));
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            AdViews.MAIN.post(() -> listener.onRewardVideoCached(ad));
        });
    }

    /**
     * The timeout is ignored in this stub, which answers on the next main-looper turn; CSJ uses it
     * as the splash load's time limit and fails the load once it passes.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        AdViews.MAIN.post(() -> {
            CSJAdError error = refusal(slot);
            if (error != null) {
                listener.onSplashLoadFail(error);
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            if (slot.imageWidth <= 0 || slot.imageHeight <= 0) {
                listener.onSplashRenderFail(ad, new CSJAdError(40002, "stand-in: no room to render"));
            } else {
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    private static CSJAdError refusal(AdSlot slot) {
        if (!TTAdSdk.isSdkReady()) {
            return new CSJAdError(40000, "stand-in: the SDK was not started");
        }
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            return new CSJAdError(40001, "stand-in: the slot has no code id");
        }
        return null;
    }

    /** As many ads as the slot asks for. */
    private static <T> List<T> fill(AdSlot slot, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    /**
     * Nothing is fetched in this stub: the answer is built locally on the next main-looper turn,
     * whereas CSJ requests the ads over the network.
     */
    private static void load(AdSlot slot, CommonListener listener, Runnable fill) {
        AdViews.MAIN.post(() -> {
            CSJAdError error = refusal(slot);
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
            } else {
                fill.run();
            }
        });
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        @Deprecated
        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
