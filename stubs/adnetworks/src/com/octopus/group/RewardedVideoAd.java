// Stand-in for the Octopus ad SDK class RewardedVideoAd: a load answers on the main thread; showAd reports shown,
// rewarded and closed, for running the app here; no network.
package com.octopus.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {

    private final RewardedVideoAdListener listener;
    private boolean loaded;
    private int lossPrice;
    private String lossReason;
    private String winnerName;

    public RewardedVideoAd(Context context, String adId, RewardedVideoAdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getECPM() {
        return OctopusPrices.ECPM;
    }

    public void showAd(Activity activity) {
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onRewardedVideoAdShown);
        // The reward follows at once in this stub; the SDK rewards only as the video plays
        // through.
        main.post(listener::onRewarded);
        main.post(listener::onRewardedVideoAdClosed);
    }

    public void sendLossNotice(int price, String reason, String winner) {
        this.lossPrice = price;
        this.lossReason = reason;
        this.winnerName = winner;
    }
}
