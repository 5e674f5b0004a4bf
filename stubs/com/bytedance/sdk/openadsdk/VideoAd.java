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
    private View screen;

    void play(Activity activity, String label) {
        screen = AdViews.block(new FrameLayout(activity), 0xFF212121, label, v -> clicked());
        activity.addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown();
        AdViews.MAIN.postDelayed(end, PLAY_MILLIS);
    }

    private void end() {
        completed();
        remove();
        closed();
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

    abstract void shown();

    abstract void clicked();

    abstract void completed();

    abstract void closed();
}
