// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdViews;

/**
 * A native express ad: a solid block sized from the request (an auto height is half the width),
 * with no height until it is rendered.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;
    private boolean rendered;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        AdViews.block(this, 0xFF00695C, "GDT native express ad", v -> listener.onADClicked(this));
        AdViews.control(this, "close", v -> listener.onADClosed(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = size.width > 0 ? Math.round(size.width * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = !rendered ? 0 : size.height > 0 ? Math.round(size.height * density) : width / 2;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Answers later through the listener. */
    public void render() {
        AdViews.MAIN.post(() -> {
            if (!destroyed) {
                rendered = true;
                requestLayout();
                listener.onRenderSuccess(this);
                listener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
