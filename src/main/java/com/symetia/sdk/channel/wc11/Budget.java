/*
 * Channel 11 entry class. It extends BudgetImpl, and each override passes its arguments unchanged
 * to the superclass, so all of the behaviour lives in BudgetImpl: the background init, the wait
 * before each ad request and the loader creation.
 */
package com.symetia.sdk.channel.wc11;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.AdBase;

public class Budget extends BudgetImpl {

    /**
     * Overridden only to narrow the return type, so a caller chaining on init gets a Budget. The
     * init work itself may still be pending when this returns.
     */
    @Override
    public Budget init(AdBase adBase, Activity activity, String placementId, ChannelAdInfo adInfo) {
        super.init(adBase, activity, placementId, adInfo);
        return this;
    }

    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.feedAd(adBase, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.interstitialAd(adBase, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.rewardAd(adBase, activity, container, placementId, adInfo, listener);
    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup container, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        super.splashAd(adBase, activity, container, placementId, adInfo, listener);
    }

}
