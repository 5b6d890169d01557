// Stand-in for the WindMill (ToBid) ad SDK class WMInterstitialAd: loads at once; show plays it to
// the end and closes it, told to the listener on the UI thread, for running the app here; no
// network.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.function.Consumer;

public class WMInterstitialAd {
    private final WMInterstitialAdRequest request;
    private final AdInfo adInfo = new AdInfo();
    private WMInterstitialAdListener listener;
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(l -> {
            ready = true;
            l.onInterstitialAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows once per load. */
    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) {
            post(l -> l.onInterstitialAdPlayError(new WindMillError(600100, "ad not ready"), request.placementId));
            return;
        }
        ready = false;
        post(l -> l.onInterstitialAdPlayStart(adInfo));
        post(l -> l.onInterstitialAdPlayEnd(adInfo));
        post(l -> l.onInterstitialAdClosed(adInfo));
    }

    private void post(Consumer<WMInterstitialAdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
