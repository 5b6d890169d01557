/*
 * Concrete entry point for channel 3 that passes all six ad calls unchanged to BudgetImpl. init is
 * overridden only to return Budget instead of BudgetImpl, so chained calls keep the subclass type.
 */
package com.symetia.sdk.channel.wc3;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

/**
 * 编号3     快手联盟
 */
public class Budget extends BudgetImpl {

    /**
     * The parent init is synchronous, so when this returns the SDK is ready, or ad is marked
     * LOAD_ERROR, or ad was null or lacked an app ID and was left unchanged.
     */
    @Override
    public Budget init(AdBase strategy, Activity context, String tag, ChannelAdInfo ad) {
        super.init(strategy, context, tag, ad);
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

    /**
     * Delegates; the parent reads the requested ad count from strategy's config, so strategy must
     * not be null here.
     */
    @Override
    public void feedAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        super.feedAd(strategy, context, view, tag, ad, listener);
    }

    @Override
    public void contentAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        super.contentAd(strategy, context, view, tag, ad, listener);
    }

    @Override
    public void fullScreenAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        super.fullScreenAd(strategy, context, view, tag, ad, listener);
    }
}
