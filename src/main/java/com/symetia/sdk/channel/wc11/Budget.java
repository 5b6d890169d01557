package com.symetia.sdk.channel.wc11;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.AdBase;

/**
 * Entry point for channel 11. Every override forwards unchanged to BudgetImpl, so all behaviour
 * lives there.
 */
public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdBase adConfig, Activity activity, String placementId, ChannelAdInfo adInfo) {
        super.init(adConfig, activity, placementId, adInfo);
        return this;
    }

    @Override
    public void feedAd(AdBase adConfig, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.feedAd(adConfig, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void interstitialAd(AdBase adConfig, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.interstitialAd(adConfig, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void rewardAd(AdBase adConfig, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.rewardAd(adConfig, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void splashAd(AdBase adConfig, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.splashAd(adConfig, activity, container, placementId, adInfo, listener);
    }

}
