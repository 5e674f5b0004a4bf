// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

import standin.AdViews;

/** A splash ad: once its view shows, it counts down and closes by itself, or at its skip control. */
public final class CSJSplashAd {
    static final long SHOW_MILLIS = 5000;
    static final int CLOSE_SKIP = 1;
    static final int CLOSE_TIME_OVER = 2;
    private final Runnable timeOver = () -> close(CLOSE_TIME_OVER);
    private final FrameLayout view;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown && !closed) {
                    shown = true;
                    listener.onSplashAdShow(CSJSplashAd.this);
                    AdViews.MAIN.postDelayed(timeOver, SHOW_MILLIS);
                }
            }
        };
        AdViews.block(view, 0xFF2E7D32, "CSJ splash ad", v -> listener.onSplashAdClick(this));
        AdViews.control(view, "skip", v -> close(CLOSE_SKIP));
    }

    private void close(int type) {
        AdViews.MAIN.removeCallbacks(timeOver);
        if (!closed) {
            closed = true;
            listener.onSplashAdClose(this, type);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public MediationManager getMediationManager() {
        return () -> {
            AdViews.MAIN.removeCallbacks(timeOver);
            closed = true;
        };
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
