/*
 * Declares six ad-loading operations, one per ad kind, all taking the same parameters: the shared
 * AdBase, the host activity, a container view, the placement id, the ChannelAdInfo that receives
 * status, and a listener. BudgetImpl implements it and casts the listener to the matching
 * kind-specific type.
 */
package com.symetia.sdk.channel.wc1;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public interface GdtInterface {
    void splashAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    void bannerAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    void fullScreenAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    void feedAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener);
}
