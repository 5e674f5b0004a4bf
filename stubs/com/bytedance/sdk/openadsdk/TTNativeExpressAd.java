// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** An express (banner) ad. */
public final class TTNativeExpressAd extends ExpressAd {
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(context, slot, "CSJ express ad");
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    @Override
    void clicked() {
        if (listener != null) {
            // The type is always 0 in this stub, whereas CSJ passes the ad's interaction type.
            listener.onAdClicked(view, 0);
        }
    }

    @Override
    void rendered() {
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
