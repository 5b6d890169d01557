// Stand-in for the YueMeng ad SDK class YmRewardAd: showing reports shown, complete, reward and close on the main
// thread; a destroyed ad is no longer enabled, for running the app here; no network.
package com.jihuoniaoym;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YmRewardAd {

    private RewardAdInteractionListener listener;
    private boolean destroyed;

    YmRewardAd() {
    }

    public boolean isAdEnable() {
        return !destroyed;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Nothing is played; all four events are queued at once, where the SDK reports them as the
        // video plays.
        main.post(l::onAdShow);
        main.post(l::onAdComplete);
        main.post(l::onRewardVerify);
        main.post(l::onAdClose);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdComplete();

        void onRewardVerify();

        void onAdSkipped();

        void onAdError();

        void onAdClose();
    }
}
