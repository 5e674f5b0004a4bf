// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

import standin.AdViews;

/** A full-screen video: shown over the activity, it plays to its end, then closes. */
public abstract class VideoAd {
    static final long PLAY_MILLIS = 5000;
    private final Runnable end = this::end;
    VideoListener listener;
    private View screen;

    void play(Activity activity, String label) {
        screen = AdViews.block(new FrameLayout(activity), 0xFF212121, label, v -> listener.onAdVideoBarClick());
        activity.addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        AdViews.MAIN.postDelayed(end, PLAY_MILLIS);
    }

    private void end() {
        listener.onVideoComplete();
        completed();
        remove();
        listener.onAdClose();
    }

    private void remove() {
        AdViews.MAIN.removeCallbacks(end);
        if (screen != null && screen.getParent() != null) {
            ((ViewGroup) screen.getParent()).removeView(screen);
        }
        screen = null;
    }

    public MediationManager getMediationManager() {
        return this::remove;
    }

    /** What follows the video's end, before it closes. */
    void completed() {
    }

    /** Told of a video's show, clicks, end and close. */
    public interface VideoListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
