package com.symetia.sdk.channel.wc11;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.AdBase;

/**
 * Ad formats of channel 11. Results are reported through the ChannelAdInfo status and tag and through the
 * listener, never by return value. Each implementation casts the listener to the matching Sdk
 * listener type.
 */
public interface OctoPusInterface {

    /**
     * 信息流广告
     */
    void feedAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener);

    /**
     * 插屏广告
     */
    void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener);

    /**
     * 激励视频
     */
    void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener);

    /**
     * 开屏广告
     */
    void splashAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener);

}
