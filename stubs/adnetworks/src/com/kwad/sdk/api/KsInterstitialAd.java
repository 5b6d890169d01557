// Stand-in for the Kuaishou ad SDK class KsInterstitialAd: show reports the ad shown, plays its
// video to the end and dismisses the page, told to the listener on the UI thread, for running the
// app here; no network.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {
    private final KsScene scene;
    private AdInteractionListener listener;
    private boolean shown;
    private int bidEcpm;
    private int lossEcpm;

    KsInterstitialAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        return KsAdSDK.ECPM;
    }

    /** Only recorded. */
    public void setBidEcpm(int bidEcpm, int lossEcpm) {
        this.bidEcpm = bidEcpm;
        this.lossEcpm = lossEcpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once; a second call does nothing. The page's end is told once, as onPageDismiss. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener l = listener;
        if (shown) {
            return;
        }
        shown = true;
        if (l != null) {
            // The activity gets no view, and the events are queued at once rather than as a video
            // plays.
            KsAdSDK.post(l::onAdShow);
            KsAdSDK.post(l::onVideoPlayStart);
            KsAdSDK.post(l::onVideoPlayEnd);
            KsAdSDK.post(l::onPageDismiss);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();

        void onAdClosed();

        void onAdShow();
    }
}
