package com.symetia.sdk.channel.wc12;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdInfo;
import com.rh.sdk.lib.AdListener;
import com.rh.sdk.lib.AdRequestConfig;

/**
 * Ad formats of channel 12. Results go through the AdInfo and listener, not return values.
 */
public interface SigTobidInterface {

    /**
     * Banner ads are shown inside viewGroup.
     */
    void bannerAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo,
                  AdListener listener);

    /**
     * Full-screen ads ignore viewGroup.
     */
    void fullScreenAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo,
                      AdListener listener);

    /**
     * 插屏广告
     */
    void interstitialAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener);

    /**
     * 激励视频
     */
    void rewardAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo,
                  AdListener listener);

    /**
     * 开屏广告
     */
    void splashAd(AdRequestConfig adConfig, Activity activity, ViewGroup viewGroup, String placementId, AdInfo adInfo, AdListener listener);

}
