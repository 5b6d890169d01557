// Stand-in for the Sigmob ad SDK class WindRewardVideoAd: loads at once; show plays the video to
// the end, grants the reward and closes, told to the listener on the UI thread, for running the
// app here; no network.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.function.Consumer;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    /** Made by reflection through its (WindRewardAdRequest) constructor. */
    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(l -> l.onRewardAdPreLoadSuccess(request.placementId));
        post(l -> {
            ready = true;
            l.onRewardAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows once per load. */
    public void show(HashMap<String, String> options) {
        if (!ready) {
            post(l -> l.onRewardAdPlayError(new WindAdError(600100, "ad not ready"), request.placementId));
            return;
        }
        ready = false;
        post(l -> l.onRewardAdPlayStart(request.placementId));
        post(l -> l.onRewardAdPlayEnd(request.placementId));
        post(l -> l.onRewardAdRewarded(new WindRewardInfo(true), request.placementId));
        post(l -> l.onRewardAdClosed(request.placementId));
    }

    /** No callback comes after this. */
    public void destroy() {
        listener = null;
        ready = false;
    }

    private void post(Consumer<WindRewardVideoAdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
