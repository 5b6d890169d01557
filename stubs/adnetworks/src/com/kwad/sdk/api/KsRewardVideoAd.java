// Stand-in for the Kuaishou ad SDK class KsRewardVideoAd: show plays the video to the end, grants
// the reward and dismisses the page, told to the listener on the UI thread, for running the app
// here; no network.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private final KsScene scene;
    private RewardAdInteractionListener listener;
    private boolean shown;
    private int bidEcpm;
    private int lossEcpm;

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        return KsAdSDK.ECPM;
    }

    /** Enabled until it has been shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    /** Only recorded. */
    public void setBidEcpm(int bidEcpm, int lossEcpm) {
        this.bidEcpm = bidEcpm;
        this.lossEcpm = lossEcpm;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays once; a second call does nothing. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        if (shown) {
            return;
        }
        shown = true;
        if (l != null) {
            // Nothing plays and no view is added; the four events are queued at once, where the
            // SDK sends them as the video runs.
            KsAdSDK.post(l::onVideoPlayStart);
            KsAdSDK.post(l::onVideoPlayEnd);
            KsAdSDK.post(l::onRewardVerify);
            KsAdSDK.post(l::onPageDismiss);
        }
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
