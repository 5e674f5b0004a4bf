// Stand-in for the CSJ ad SDK (an ad service, not rebuilt): see README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** A reward video: played to its end, it gives a valid reward. */
public final class TTRewardVideoAd extends VideoAd {
    private RewardAdInteractionListener rewardListener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
        rewardListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        play(activity, "CSJ reward video");
    }

    @Override
    void completed() {
        rewardListener.onRewardArrived(true, 0, new Bundle());
    }

    public interface RewardAdInteractionListener extends VideoListener {
        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }
}
