/*
 * Declares the four ad entry points this channel serves: full-screen, interstitial, reward and
 * splash. All four take the same six arguments. BudgetImpl implements them, and of the four only
 * splashAd forwards container to its loader.
 */
package com.symetia.sdk.channel.wc13;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public interface GromoreInterface {
    void fullScreenAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener);
    void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener);
    void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener);
    void splashAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener);
}
