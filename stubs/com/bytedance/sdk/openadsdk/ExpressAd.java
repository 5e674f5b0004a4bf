// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdViews;

/**
 * An express ad: a solid block, sized in dp from the slot (a height it leaves open is half the
 * width), whose close control opens the dislike callback and picks a reason.
 */
public abstract class ExpressAd {
    final FrameLayout view;
    final float width;
    final float height;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    ExpressAd(Context context, AdSlot slot, String label) {
        float density = context.getResources().getDisplayMetrics().density;
        width = slot.expressWidth > 0 ? slot.expressWidth : slot.imageWidth / density;
        height = slot.expressHeight > 0 ? slot.expressHeight
                : slot.imageHeight > 0 ? slot.imageHeight / density : width / 2;
        view = AdViews.block(new FrameLayout(context), 0xFF1565C0, label, v -> clicked());
        AdViews.control(view, "close", v -> {
            if (dislike != null) {
                dislike.onShow();
                dislike.onSelected(0, "not interested", false);
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /** Answers later through the ad's render listener. */
    public void render() {
        AdViews.MAIN.post(() -> {
            if (!destroyed) {
                rendered();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    abstract void clicked();

    abstract void rendered();
}
