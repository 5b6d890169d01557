// Stand-in for the BeiZi ad SDK class SplashAd: loads at once and, on show, puts a plain view in
// the container, then reports it shown and closed on the UI thread, for running the app here; no
// network.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public class SplashAd {
    private final String adId;
    private final long timeout;
    private AdListener listener;
    private boolean loaded;
    private View adView;

    /** Made by reflection through its (Context, View, String, AdListener, long) constructor. */
    public SplashAd(Context context, View view, String adId, AdListener listener, long timeout) {
        this.adId = adId;
        this.listener = listener;
        this.timeout = timeout;
    }

    /** The size is in dp. */
    public void loadAd(int width, int height) {
        post(l -> {
            loaded = true;
            l.onAdLoaded();
        });
    }

    /** Shows once per load. */
    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView view = new TextView(container.getContext());
        view.setText("BeiZi splash " + adId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF8E24AA);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        // Closed follows shown at once with no onAdTick countdown, where the real splash stays up
        // and ticks down before it closes.
        post(AdListener::onAdShown);
        post(AdListener::onAdClosed);
    }

    /** Takes the ad's view away; no callback comes after this. */
    public void cancel(Context context) {
        listener = null;
        loaded = false;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private void post(Consumer<AdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
