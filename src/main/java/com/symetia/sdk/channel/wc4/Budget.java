/*
 * Exposes the channel-4 adapter as a subclass of BudgetImpl that passes every call straight to the
 * parent. init is overridden only to narrow its return type, so a caller chaining on it gets a
 * Budget. The four ad methods add no behavior, so load results and failures all come from
 * BudgetImpl.
 */
package com.symetia.sdk.channel.wc4;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdBase adBase, Activity context, String appPosId, ChannelAdInfo adInfo) {
        // Parent init sets the shared isInit flag that each ad method checks; its returned
        // instance is dropped and this is returned instead.
        super.init(adBase, context, appPosId, adInfo);
        return this;
    }

    @Override
    public void splashAd(AdBase adBase, Activity context, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.splashAd(adBase, context, parentView, appPosId, adInfo, adEventListener);
    }


    @Override
    public void interstitialAd(AdBase adBase, Activity context, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.interstitialAd(adBase, context, parentView, appPosId, adInfo, adEventListener);
    }

    @Override
    public void fullScreenAd(AdBase adBase, Activity context, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.fullScreenAd(adBase, context, parentView, appPosId, adInfo, adEventListener);
    }

    @Override
    public void rewardAd(AdBase adBase, Activity context, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.rewardAd(adBase, context, parentView, appPosId, adInfo, adEventListener);
    }


}
