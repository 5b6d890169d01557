// Stand-in for the GroMore (ByteDance) ad SDK class GMInterstitialAd: a load answers loaded on the main thread;
// showing reports shown and closed, for running the app here; no network.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMInterstitialAdListener listener;
    private volatile boolean ready;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            main.post(() -> callback.onInterstitialLoadFail(new AdError(4001, "ad unit id is empty")));
            return;
        }
        ready = true;
        main.post(callback::onInterstitialLoad);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialAdListener l = listener;
        if (!ready) {
            return;
        }
        ready = false;
        if (l == null) {
            return;
        }
        // Closed follows shown at once, where the real interstitial stays up until the user closes
        // it.
        main.post(l::onInterstitialShow);
        main.post(l::onInterstitialClosed);
    }

    public void destroy() {
        ready = false;
    }
}
