// Stand-in for the GroMore (ByteDance) ad SDK class GMSplashAd: a load answers loaded on the main thread; showAd
// puts a plain view in the container (a click on it reports clicked) and then reports shown and dismissed, for running the app here; no network.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private volatile boolean ready;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** networkInfo names a fallback network to request from; the code passes null. */
    public void loadAd(GMAdSlotSplash slot, Object networkInfo, GMSplashAdLoadCallback callback) {
        // Only an empty id fails, and onAdLoadTimeout is never called here.
        if (TextUtils.isEmpty(adUnitId)) {
            main.post(() -> callback.onSplashAdLoadFail(new AdError(4001, "ad unit id is empty")));
            return;
        }
        ready = true;
        main.post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        main.post(() -> {
            TextView view = new TextView(activity);
            view.setText("GroMore splash " + adUnitId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0, 150, 136));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdShow();
            }
        });
        // Dismiss comes right after show with no onAdSkip or countdown, where the real splash
        // stays on screen for its display time first.
        main.post(() -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
    }
}
