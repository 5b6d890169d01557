/*
 * Declares the two formats the channel-6 adapter supports, splash and feed, with the same
 * parameter list as the channel-4 interface; BudgetImpl implements both and Budget delegates to
 * it.
 */
package com.symetia.sdk.channel.wc6;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public interface AdscopeInterface {

    /**
     * 闪屏广告
     **/
    void splashAd(final AdBase adBase, final Activity context, final ViewGroup parentView, final String appPosId, final ChannelAdInfo adInfo, AdEventListener adEventListener);


    /**
     * feed广告
     **/

    void feedAd(final AdBase adBase, final Activity context, final ViewGroup parentView, final String appPosId, final ChannelAdInfo adInfo, AdEventListener adEventListener);


}
