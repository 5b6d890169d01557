/*
 * Channel 12 entry class. It extends BudgetImpl, and every override forwards its arguments
 * unchanged to the superclass, so init, the isInit check and loader creation all happen in
 * BudgetImpl.
 */
package com.symetia.sdk.channel.wc12;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.AdBase;

public class Budget extends BudgetImpl {

    /**
     * Narrows the return type to Budget for callers chaining on init. Unlike channel 11, the
     * superclass init here finishes on the calling thread, so isInit is settled when this returns.
     */
    @Override
    public Budget init(AdBase adBase, Activity activity, String placementId, ChannelAdInfo adInfo) {
        super.init(adBase, activity, placementId, adInfo);
        return this;
    }

    /**
     * The banner and full-screen formats exist only for channel 12. Like the other formats here,
     * they fail at once with code 1002 if init has not succeeded.
     */
    @Override
    public void bannerAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.bannerAd(adBase, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void fullScreenAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.fullScreenAd(adBase, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.interstitialAd(adBase, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.rewardAd(adBase, activity, viewGroup, placementId, adInfo, listener);
    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.splashAd(adBase, activity, viewGroup, placementId, adInfo, listener);
    }

}
