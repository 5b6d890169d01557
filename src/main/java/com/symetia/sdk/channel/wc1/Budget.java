/*
 * Public entry type for this channel: every override forwards its arguments unchanged to
 * BudgetImpl, so loading behavior, the isInit check and error reporting all live there. Its only
 * signature change is that init returns Budget instead of BudgetImpl.
 */
package com.symetia.sdk.channel.wc1;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public class Budget extends BudgetImpl {

    /**
     * The covariant return lets callers chain on a Budget. super.init stores its outcome in isInit
     * on this same object, and the ad methods below read that flag, so init must run first.
     */
    @Override
    public Budget init(AdBase adBase, Activity activity, String posId, ChannelAdInfo adInfo) {
        super.init(adBase, activity, posId, adInfo);
        return this;
    }

    /**
     * Each ad override adds nothing before or after its super call.
     */
    @Override
    public void bannerAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.bannerAd(adBase, activity, container, posId, adInfo, adEventListener);
    }

    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.feedAd(adBase, activity, container, posId, adInfo, adEventListener);
    }

    @Override
    public void fullScreenAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.fullScreenAd(adBase, activity, container, posId, adInfo, adEventListener);
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.interstitialAd(adBase, activity, container, posId, adInfo, adEventListener);
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.rewardAd(adBase, activity, container, posId, adInfo, adEventListener);
    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.splashAd(adBase, activity, container, posId, adInfo, adEventListener);
    }
}
