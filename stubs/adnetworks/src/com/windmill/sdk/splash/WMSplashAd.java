// Stand-in for the WindMill (ToBid) ad SDK class WMSplashAd: loads at once and, on show, puts a
// plain view in the container, then reports it shown and closed on the UI thread, for running the
// app here; no network.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.models.AdInfo;

import java.util.function.Consumer;

public class WMSplashAd {
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private final AdInfo adInfo = new AdInfo();
    private boolean loaded;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        post(l -> {
            loaded = true;
            l.onSplashAdSuccessLoad(request.placementId);
        });
    }

    /** Shows once per load; without a loaded ad it does nothing. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView view = new TextView(container.getContext());
        view.setText("WindMill splash " + request.placementId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF43A047);
        view.setOnClickListener(v -> listener.onSplashAdClicked(adInfo));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(l -> l.onSplashAdSuccessPresent(adInfo));
        post(l -> l.onSplashClosed(adInfo, null));
    }

    private void post(Consumer<WMSplashAdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
