// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.AdViews;

/** A banner: once loaded, a solid block across the width, 6.4 times as wide as it is high. */
public class UnifiedBannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers later on the main looper. */
    public void loadAD() {
        AdViews.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = GDTAdSdk.refusal(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            AdViews.block(this, 0xFF6A1B9A, "GDT banner ad", v -> listener.onADClicked());
            AdViews.control(this, "close", v -> listener.onADClosed());
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /**
     * The interval is ignored in this stub, which never reloads the banner, whereas GDT refreshes
     * the banner on this interval.
     */
    public void setRefresh(int seconds) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getChildCount() > 0 ? Math.round(width / 6.4f) : 0;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
