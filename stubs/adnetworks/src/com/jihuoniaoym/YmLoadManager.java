// Stand-in for the YueMeng ad SDK class YmLoadManager: each load answers one ad on the main thread, for running the
// app here; no network.
package com.jihuoniaoym;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YmLoadManager {

    public YmLoadManager() {
    }

    public void loadYmInterstitialAd(Activity activity, YmScene scene, InterstitialAdListener listener) {
        // Never calls onError and ignores the scene, unlike the SDK, whose requests may fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdLoad(new YmInterstitialAd()));
    }

    public void loadRewardAd(YmScene scene, RewardAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardAdLoad(new YmRewardAd()));
    }

    public interface InterstitialAdListener {

        void onInterstitialAdLoad(YmInterstitialAd ad);

        void onError(int code, String message);
    }

    public interface RewardAdListener {

        void onRewardAdLoad(YmRewardAd ad);

        void onError(int code, String message);
    }
}
