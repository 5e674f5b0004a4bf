// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.AdViews;

/**
 * A splash ad. A fetch answers later on the main looper; shown, it presents later, ticks each
 * second and is dismissed at the end of its countdown or by its skip view.
 */
public class SplashAD {
    static final long COUNTDOWN_MILLIS = 5000;
    static final long TICK_MILLIS = 1000;
    private final Context context;
    private final View skipView;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Runnable tick = this::tick;
    private boolean loaded;
    private ViewGroup container;
    private FrameLayout adView;
    private long remaining;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        // In this stub both public constructors drop fetchDelay, which GDT uses as the fetch time
        // limit, so a fetch here always answers on the next main-looper turn.
        this(context, null, null, posId, listener);
    }

    /** skipContainer: the app's own skip view, in place of the ad's. */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this(activity, skipContainer, appId, posId, listener);
    }

    private SplashAD(Context context, View skipView, String appId, String posId, SplashADListener listener) {
        this.context = context;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    private void fetch(ViewGroup showIn) {
        AdViews.MAIN.post(() -> {
            AdError error = GDTAdSdk.refusal(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            if (showIn != null) {
                showAd(showIn);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || adView != null) {
            return;
        }
        this.container = container;
        adView = AdViews.block(new FrameLayout(context), 0xFFBF360C, "GDT splash ad", v -> listener.onADClicked());
        View skip = skipView != null ? skipView : AdViews.control(adView, "skip", null);
        skip.setOnClickListener(v -> dismiss());
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViews.MAIN.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            remaining = COUNTDOWN_MILLIS;
            tick();
        });
    }

    private void tick() {
        if (remaining <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(remaining);
        remaining -= TICK_MILLIS;
        AdViews.MAIN.postDelayed(tick, TICK_MILLIS);
    }

    private void dismiss() {
        AdViews.MAIN.removeCallbacks(tick);
        if (adView != null) {
            container.removeView(adView);
            adView = null;
            listener.onADDismissed();
        }
    }
}
