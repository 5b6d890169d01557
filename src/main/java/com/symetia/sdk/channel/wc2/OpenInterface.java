/*
 * Declares the six ad formats channel 2 serves: splash, banner, feed, full-screen, interstitial
 * and rewarded video. All share one argument list, so an implementation picks what each format
 * needs. Examples are the container for banner and splash, or the ad count from adBase for feed.
 * Each implementation also casts the generic listener to its format's type.
 */
package com.symetia.sdk.channel.wc2;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public interface OpenInterface {
    /**
     * 开屏广告
     */
    void splashAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    /**
     *  banner广告
     */
    void bannerAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    /**
     * feed广告
     */
    void feedAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    /**
     * 全屏广告
     */
    void fullScreenAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    /**
     *  插屏广告
     */
    void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    /**
     * 激励视频
     */
    void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);
}
