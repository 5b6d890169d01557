// Stand-in for the YueMeng ad SDK class YmInterstitialAd: showing reports shown and then closed on the main thread,
// for running the app here; no network.
package com.jihuoniaoym;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YmInterstitialAd {

    private InterstitialAdInteractionListener listener;
    private boolean destroyed;

    YmInterstitialAd() {
    }

    public void setInterstitialAdInteractionListener(InterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity) {
        InterstitialAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // The activity goes unused and nothing is drawn, where the SDK shows its ad there.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(l::onAdShow);
        main.post(l::onAdClose);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface InterstitialAdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdError();
    }
}
