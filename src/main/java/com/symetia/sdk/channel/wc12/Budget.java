package com.symetia.sdk.channel.wc12;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.AdBase;

/**
 * Entry point for channel 12. Every override forwards unchanged to BudgetImpl, which adds banner
 * and full-screen formats.
 */
public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdBase adConfig, Activity activity, String placementId, ChannelAdInfo adInfo) {
        super.init(adConfig, activity, placementId, adInfo);
        return this;
    }

    @Override
    public void bannerAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.bannerAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void fullScreenAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.fullScreenAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void interstitialAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.interstitialAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void rewardAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.rewardAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void splashAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.splashAd(adConfig, activity, viewGroup, placementId, adInfo, listener);
    }

}
