package com.symetia.sdk.channel.wc11;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdInfo;
import com.rh.sdk.lib.AdListener;
import com.rh.sdk.lib.AdRequestConfig;

/**
 * Ad formats of channel 11. Results are reported through the AdInfo status and tag and through the
 * listener, never by return value. Each implementation casts the listener to the matching Sdk
 * listener type.
 */
public interface OctoPusInterface {

    /**
     * 信息流广告
     */
    void feedAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener);

    /**
     * 插屏广告
     */
    void interstitialAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener);

    /**
     * 激励视频
     */
    void rewardAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener);

    /**
     * 开屏广告
     */
    void splashAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener);

}
