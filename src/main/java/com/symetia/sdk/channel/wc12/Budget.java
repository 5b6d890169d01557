package com.symetia.sdk.channel.wc12;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdInfo;
import com.rh.sdk.lib.AdListener;
import com.rh.sdk.lib.AdRequestConfig;

/**
 * Entry point for channel 12. Every override forwards unchanged to BudgetImpl, which adds banner
 * and full-screen formats.
 */
public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdRequestConfig adConfig, Activity activity, String placementId, AdInfo adInfo) {
        super.init(adConfig, activity, placementId, adInfo);
        return this;
    }

    @Override
    public void bannerAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener) {
        super.bannerAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void fullScreenAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener) {
        super.fullScreenAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void interstitialAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener) {
        super.interstitialAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void rewardAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener) {
        super.rewardAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void splashAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener) {
        super.splashAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

}
