// Stand-in for the QuMeng ad SDK interface IMultiAdObject: one loaded ad and the callback types the app implements,
// for running the app here; no network.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public interface IMultiAdObject {

    int getECPM();

    void winNotice(int price);

    void lossNotice(int price, String reason, String winner);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void setADStateListener(ADStateListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void destroy();

    interface SplashEventListener {

        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    interface ADEventListener {

        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface ADStateListener {

        void onAdEvent(int event, Bundle bundle);
    }

    interface MediaStateListener {

        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoCompleted();
    }
}
