// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
