// Stand-in for the WindMill (ToBid) ad SDK class WMRewardAd: loads at once; show plays the video
// to the end, grants the reward and closes, told to the listener on the UI thread, for running
// the app here; no network.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.function.Consumer;

public class WMRewardAd {
    private final WMRewardAdRequest request;
    private final AdInfo adInfo = new AdInfo();
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(l -> {
            ready = true;
            l.onVideoAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows once per load. */
    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) {
            post(l -> l.onVideoAdPlayError(new WindMillError(600100, "ad not ready"), request.placementId));
            return;
        }
        ready = false;
        post(l -> l.onVideoAdPlayStart(adInfo));
        post(l -> l.onVideoAdPlayEnd(adInfo));
        post(l -> l.onVideoRewarded(adInfo, new WMRewardInfo(true)));
        post(l -> l.onVideoAdClosed(adInfo));
    }

    /** No callback comes after this. */
    public void destroy() {
        listener = null;
        ready = false;
    }

    private void post(Consumer<WMRewardAdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
