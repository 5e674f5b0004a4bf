// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/** A feed ad rendered as an express ad. */
public final class TTFeedAd extends ExpressAd {
    private MediationExpressRenderListener listener;

    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot, "CSJ feed ad");
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return view;
    }

    @Override
    void clicked() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    void rendered() {
        if (listener != null) {
            listener.onRenderSuccess(view, width, height, true);
        }
    }
}
