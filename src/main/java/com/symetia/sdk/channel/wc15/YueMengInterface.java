/*
 * Declares the two ad formats channel 15 serves, interstitial and rewarded video, with identical
 * arguments: the host activity, container, slot, per-request adInfo and an event listener.
 */
package com.symetia.sdk.channel.wc15;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public interface YueMengInterface {
    /**
     *  插屏广告
     */
    void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);

    /**
     * 激励视频
     */
    void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener);
}
