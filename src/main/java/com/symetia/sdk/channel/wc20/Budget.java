/*
 * Concrete entry point for channel 20. Every ad call passes unchanged to BudgetImpl, where the
 * behaviour lives. init is overridden only to narrow its return type to Budget, so chained calls
 * keep the subclass type.
 */
package com.symetia.sdk.channel.wc20;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

/**
 * 编号20     OneWay联盟
 */
public class Budget extends BudgetImpl {

    /**
     * Calls the parent init, which posts its work to the UI thread, and returns this; the SDK may
     * not be configured yet when this returns.
     */
    @Override
    public Budget init(AdBase strategy, Activity context, String tag, ChannelAdInfo adInfo) {
        super.init(strategy, context, tag, adInfo);
        return this;
    }

    @Override
    public void splashAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        super.splashAd(strategy, context, view, tag, ad, listener);
    }

    @Override
    public void rewardAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        super.rewardAd(strategy, context, view, tag, ad, listener);
    }

    @Override
    public void interstitialAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        super.interstitialAd(strategy, context, view, tag, ad, listener);
    }
}
