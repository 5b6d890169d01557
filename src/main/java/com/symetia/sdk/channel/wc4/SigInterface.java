/*
 * Declares the four ad-format entry points that BudgetImpl implements for channel 4. Each takes
 * the same parameters: ad context, Activity, container, app position id, the ChannelAdInfo that
 * receives status and errors, and a listener cast to a format-specific type.
 */
package com.symetia.sdk.channel.wc4;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

/**
 * final on these parameters does not bind implementers, and BudgetImpl omits it on several.
 */
public interface SigInterface {

    /**
     * 闪屏广告
     **/
    void splashAd(final AdBase adBase, final Activity context, final ViewGroup parentView, final String appPosId, final ChannelAdInfo adInfo, AdEventListener adEventListener);


    /**
     * 插屏广告
     **/

    void interstitialAd(final AdBase adBase, final Activity context, final ViewGroup parentView, final String appPosId, final ChannelAdInfo adInfo, AdEventListener adEventListener);

    /**
     * 全屏广告
     **/
    void fullScreenAd(final AdBase adBase, final Activity context, final ViewGroup parentView, final String appPosId, final ChannelAdInfo adInfo, AdEventListener adEventListener);


    /**
     * 激励广告
     **/

    void rewardAd(final AdBase adBase, final Activity context, final ViewGroup parentView, final String appPosId, final ChannelAdInfo adInfo, AdEventListener adEventListener);

}
