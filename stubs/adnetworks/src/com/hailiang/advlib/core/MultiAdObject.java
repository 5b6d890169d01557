// Part of the QuMeng ad SDK stand-in: the loaded ad; showing puts a plain view in the container given, or a shown
// state for full-screen types, and reports the callbacks in order on the main thread, for running the app here; no network.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class MultiAdObject implements IMultiAdObject {

    /** The eCPM every stand-in QuMeng ad reports, in cents. */
    private static final int ECPM = 150;

    private final AdRequestParam param;
    private ADStateListener stateListener;
    private MediaStateListener mediaStateListener;
    private int winPrice;
    private int lossPrice;
    private boolean destroyed;

    MultiAdObject(AdRequestParam param) {
        this.param = param;
    }

    @Override
    public int getECPM() {
        return ECPM;
    }

    /**
     * Win and loss prices are only stored by this stub; nothing is reported back to the network.
     */
    @Override
    public void winNotice(int price) {
        winPrice = price;
    }

    @Override
    public void lossNotice(int price, String reason, String winner) {
        lossPrice = price;
    }

    @Override
    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> addAdView(container, ViewGroup.LayoutParams.MATCH_PARENT, v -> listener.onObClicked()));
        main.post(listener::onObShow);
        main.post(listener::onObTimeOver);
    }

    /**
     * No ad is shown here; exposure and close follow at once, the activity is ignored, and clicks
     * and failures are never reported.
     */
    @Override
    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onADExposed);
        main.post(() -> listener.onAdClose(new Bundle()));
    }

    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(new Bundle()));
        main.post(() -> listener.onVideoComplete(new Bundle()));
        main.post(() -> listener.onReward(new Bundle()));
        main.post(() -> listener.onAdClose(new Bundle()));
    }

    /**
     * Puts the ad's view in the container; the exposure is reported once that view is on screen.
     */
    @Override
    public void bindView(ViewGroup container, ADEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            View view = addAdView(container, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean exposed;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!exposed) {
                        exposed = true;
                        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        });
    }

    @Override
    public void setADStateListener(ADStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnMediaStateListener(MediaStateListener listener) {
        mediaStateListener = listener;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    private View addAdView(ViewGroup container, int height) {
        return addAdView(container, height, null);
    }

    /** A click on the view (when onClick is given) is reported through onClick. */
    private View addAdView(ViewGroup container, int height, View.OnClickListener onClick) {
        TextView view = new TextView(container.getContext());
        view.setText("QuMeng ad " + param.adslotID);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(200);
        view.setBackgroundColor(Color.rgb(0, 168, 120));
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
