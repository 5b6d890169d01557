// Stand-in for the Sigmob ad SDK class WindInterstitialAd: loads at once; show plays it to the end
// and closes it, told to the listener on the UI thread, for running the app here; no network.
package com.sigmob.windad.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.function.Consumer;

public class WindInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean loaded;

    /** Made by reflection through its (WindInterstitialAdRequest) constructor. */
    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(l -> l.onInterstitialAdPreLoadSuccess(request.placementId));
        post(l -> {
            loaded = true;
            l.onInterstitialAdLoadSuccess(request.placementId);
        });
    }

    /** Shows once per load. */
    public void show(HashMap<String, String> options) {
        if (!loaded) {
            post(l -> l.onInterstitialAdPlayError(new WindAdError(600100, "ad not loaded"), request.placementId));
            return;
        }
        loaded = false;
        post(l -> l.onInterstitialAdPlayStart(request.placementId));
        post(l -> l.onInterstitialAdPlayEnd(request.placementId));
        post(l -> l.onInterstitialAdClosed(request.placementId));
    }

    private void post(Consumer<WindInterstitialAdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
