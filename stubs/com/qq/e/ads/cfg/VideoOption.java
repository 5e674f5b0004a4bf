// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.ads.cfg;

/** Video settings; the stand-in's ads have no video, so it keeps none. */
public final class VideoOption {
    private VideoOption() {
    }

    public static final class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
