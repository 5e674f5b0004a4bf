// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTFullScreenVideoAd extends VideoAd {
    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        play(activity, "CSJ full-screen video");
    }

    public interface FullScreenVideoAdInteractionListener extends VideoListener {
    }
}
