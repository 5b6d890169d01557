// Stand-in for the Octopus ad SDK class SplashAd: a load answers on the main thread, show puts a plain view in the
// container (a click on it reports clicked) and then reports shown and closed, for running the app here; no network.
package com.octopus.group;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {

    private final Context context;
    private final String adId;
    private final AdListener listener;
    private boolean notShownReported;

    public SplashAd(Context context, String adId, AdListener listener, long timeout) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }

    public int getECPM() {
        return OctopusPrices.ECPM;
    }

    public void show(ViewGroup container) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            TextView view = new TextView(context);
            view.setText("Octopus splash " + adId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(255, 143, 0));
            view.setOnClickListener(v -> listener.onAdClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
        main.post(listener::onAdShown);
        // Closed follows at once in this stub, and onAdTick is never sent; the SDK closes after
        // its countdown or a skip.
        main.post(listener::onAdClosed);
    }

    public void reportNotShow() {
        notShownReported = true;
    }
}
