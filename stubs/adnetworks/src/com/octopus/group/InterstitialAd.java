// Stand-in for the Octopus ad SDK class InterstitialAd: a load answers on the main thread; showAd reports shown and
// then closed, for running the app here; no network.
package com.octopus.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final InterstitialAdListener listener;
    private int lossPrice;
    private String lossReason;
    private String winnerName;

    public InterstitialAd(Context context, String adId, InterstitialAdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }

    public int getECPM() {
        return OctopusPrices.ECPM;
    }

    public void showAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdShown);
        // Closed follows at once in this stub; the SDK reports it when the user closes the ad.
        main.post(listener::onAdClosed);
    }

    public void sendLossNotice(int price, String reason, String winner) {
        this.lossPrice = price;
        this.lossReason = reason;
        this.winnerName = winner;
    }
}
