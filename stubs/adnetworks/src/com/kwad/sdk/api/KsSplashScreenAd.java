// Stand-in for the Kuaishou ad SDK class KsSplashScreenAd: a loaded splash whose view shows, then
// ends, once it is attached to a window, for running the app here; no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsSplashScreenAd {
    private final KsScene scene;
    private int bidEcpm;
    private int lossEcpm;

    KsSplashScreenAd(KsScene scene) {
        this.scene = scene;
    }

    public boolean isAdEnable() {
        return true;
    }

    public int getECPM() {
        return KsAdSDK.ECPM;
    }

    /** Only recorded. */
    public void setBidEcpm(int bidEcpm, int lossEcpm) {
        this.bidEcpm = bidEcpm;
        this.lossEcpm = lossEcpm;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = KsAdSDK.adView(context, "Kuaishou splash " + scene.posId);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    // Show start and end are queued together, so the splash ends at once, where
                    // the SDK's lasts for a while.
                    KsAdSDK.post(listener::onAdShowStart);
                    KsAdSDK.post(listener::onAdShowEnd);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }
}
