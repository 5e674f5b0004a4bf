// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdViews;

/** Set up with init, then started; loads are refused until it is started. */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean ready;

    private TTAdSdk() {
    }

    /** Sets the SDK up anew; it is not started until start succeeds. */
    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        ready = false;
    }

    /** Answers later on the main looper: fails without init or without an app id. */
    public static void start(Callback callback) {
        AdViews.MAIN.post(() -> {
            if (config == null) {
                callback.fail(4000, "stand-in: init was not called");
            } else if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4001, "stand-in: no app id");
            } else {
                ready = true;
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
