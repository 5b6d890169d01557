/*
 * Declares the five ad entry points that channel 12's BudgetImpl implements and Budget forwards.
 * Every method takes the same six parameters, and in BudgetImpl only banner and splash pass the
 * view group on.
 */
package com.symetia.sdk.channel.wc12;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.AdBase;

/**
 * Ad formats of channel 12. Results go through the ChannelAdInfo and listener, not return values.
 */
public interface SigTobidInterface {

    /**
     * Banner ad. BudgetImpl casts the listener to SdkBannerListener and gives viewGroup to the
     * loader.
     */
    void bannerAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo,
                  AdEventListener listener);

    /**
     * Full-screen ad. BudgetImpl casts the listener to SdkFullScreenListener and does not use
     * viewGroup.
     */
    void fullScreenAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo,
                      AdEventListener listener);

    /**
     * 插屏广告
     */
    void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener);

    /**
     * 激励视频
     */
    void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo,
                  AdEventListener listener);

    /**
     * 开屏广告
     */
    void splashAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener);

}
