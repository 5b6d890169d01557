// Stand-in for the Pangle (ByteDance) ad SDK class TTRewardVideoAd: showing reports shown, video complete, reward
// (verified, unless the code id ends in "-unverified") and closed on the main thread, for running the app here; no
// network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final long expirationTimestamp;
    private final boolean rewardVerified;
    private RewardAdInteractionListener listener;
    private volatile boolean shown;

    TTRewardVideoAd(long expirationTimestamp, boolean rewardVerified) {
        this.expirationTimestamp = expirationTimestamp;
        this.rewardVerified = rewardVerified;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays; onVideoError, onSkippedVideo and onAdVideoBarClick are never called, and the
     * reward amount and name are fixed rather than taken from the code id's settings.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (shown) {
            return;
        }
        shown = true;
        if (l == null) {
            return;
        }
        main.post(l::onAdShow);
        main.post(l::onVideoComplete);
        main.post(() -> l.onRewardVerify(rewardVerified, 1, "reward", 0, ""));
        main.post(() -> l.onRewardArrived(rewardVerified, 0, new Bundle()));
        main.post(l::onAdClose);
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
