package com.symetia.sdk.channel.wc11;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdInfo;
import com.rh.sdk.lib.AdListener;
import com.rh.sdk.lib.AdRequestConfig;

/**
 * Entry point for channel 11. Every override forwards unchanged to BudgetImpl, so all behaviour
 * lives there.
 */
public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdRequestConfig adConfig, Activity activity, String placementId, AdInfo adInfo) {
        super.init(adConfig, activity, placementId, adInfo);
        return this;
    }

    @Override
    public void feedAd(AdRequestConfig adConfig, Activity activity, ViewGroup container, String placementId, AdInfo adInfo, AdListener listener) {
        super.feedAd(adConfig, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void interstitialAd(AdRequestConfig adConfig, Activity activity, ViewGroup container, String placementId, AdInfo adInfo, AdListener listener) {
        super.interstitialAd(adConfig, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void rewardAd(AdRequestConfig adConfig, Activity activity, ViewGroup container, String placementId, AdInfo adInfo, AdListener listener) {
        super.rewardAd(adConfig, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void splashAd(AdRequestConfig adConfig, Activity activity, ViewGroup container, String placementId, AdInfo adInfo, AdListener listener) {
        super.splashAd(adConfig, activity, container, placementId, adInfo, listener);
    }

}
