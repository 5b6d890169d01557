/*
 * Declares the three ad entry points BudgetImpl supports for this channel, all with the same
 * arguments; the listener's concrete type must match the ad kind.
 */
package com.symetia.sdk.channel.wc20;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public interface OneWayInterface {

    void splashAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);

    void rewardAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);

    void interstitialAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);
}
