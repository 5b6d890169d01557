// Stand-in for the Kuaishou ad SDK class KsFullScreenVideoAd: show plays the video through to the
// end and dismisses the page, told to the listener on the UI thread, for running the app here; no
// network.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private final KsScene scene;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;
    private int bidEcpm;
    private int lossEcpm;

    KsFullScreenVideoAd(KsScene scene) {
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

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays once; a second call does nothing. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        if (shown) {
            return;
        }
        shown = true;
        if (l != null) {
            KsAdSDK.post(l::onVideoPlayStart);
            KsAdSDK.post(l::onVideoPlayEnd);
            KsAdSDK.post(l::onPageDismiss);
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
