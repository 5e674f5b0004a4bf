// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.ads.nativ;

/** An ad's size in dp, or FULL_WIDTH / AUTO_HEIGHT. */
public final class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
