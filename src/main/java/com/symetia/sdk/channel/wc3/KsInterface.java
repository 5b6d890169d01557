/*
 * Declares the six ad entry points BudgetImpl implements for this channel, all with the same
 * argument list; the listener's concrete type must match the ad kind, for example SdkFeedListener
 * for feedAd.
 */
package com.symetia.sdk.channel.wc3;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public interface KsInterface {


     void splashAd(AdBase strategy,Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);

     void rewardAd(AdBase strategy,Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);

     void interstitialAd(AdBase strategy,Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);

     /**
      * strategy must carry a config here, since the feed ad count is read from it.
      */
     void feedAd(AdBase strategy,Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);

     void contentAd(AdBase strategy,Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);

     void fullScreenAd(AdBase strategy,Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener);
}
