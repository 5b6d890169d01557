// Stand-in for the Baidu ad SDK class SplashAd: a load answers on the main thread, show puts a plain view in the
// container (a click on it reports clicked) and then reports present and dismissed, for running the app here; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class SplashAd {

    /** The price this stand-in bids, in cents. */
    static final String STAND_IN_ECPM = "300";

    private final Context context;
    private final String adPlaceId;
    private final SplashAdListener listener;
    private boolean loaded;
    private String winPrice;
    private String lossReason;
    private Map<String, Object> lossInfo;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * Always succeeds, never calling onAdFailed or onAdCacheFailed, where the real SDK requests an
     * ad over the network and can report failure.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdCacheSuccess();
            listener.onADLoaded();
        });
    }

    /**
     * Gives the fixed STAND_IN_ECPM once loaded instead of the price of a real bid.
     */
    public String getECPMLevel() {
        return loaded ? STAND_IN_ECPM : "";
    }

    public void show(ViewGroup container) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            TextView view = new TextView(context);
            view.setText("Baidu splash " + adPlaceId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(41, 98, 255));
            view.setOnClickListener(v -> listener.onAdClick());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
        main.post(listener::onAdPresent);
        main.post(listener::onAdDismissed);
    }

    public void biddingSuccess(String price) {
        this.winPrice = price;
    }

    public void biddingFail(String reason, Map<String, Object> info) {
        this.lossReason = reason;
        this.lossInfo = info;
    }
}
