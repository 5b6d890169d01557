// Stand-in for the Sigmob ad SDK class WindSplashAD: loads at once and, on show, puts a plain view
// in the container, then reports it shown and closed on the UI thread, for running the app here;
// no network.
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

import java.util.function.Consumer;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean loaded;

    /** Made by reflection through its (WindSplashAdRequest, WindSplashADListener) constructor. */
    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        post(l -> {
            loaded = true;
            l.onSplashAdLoadSuccess(request.placementId);
        });
    }

    /** Shows once per load. */
    public void show(ViewGroup container) {
        if (!loaded) {
            post(l -> l.onSplashAdShowError(new WindAdError(600100, "ad not loaded"), request.placementId));
            return;
        }
        loaded = false;
        TextView view = new TextView(container.getContext());
        view.setText("Sigmob splash " + request.placementId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1E88E5);
        view.setOnClickListener(v -> listener.onSplashAdClick(request.placementId));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(l -> l.onSplashAdShow(request.placementId));
        // Close follows at once in this stub; the SDK closes the splash after its countdown or a
        // skip.
        post(l -> {
            if (!request.disableAutoHideAd) {
                container.removeView(view);
            }
            l.onSplashAdClose(request.placementId);
        });
    }

    private void post(Consumer<WindSplashADListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
