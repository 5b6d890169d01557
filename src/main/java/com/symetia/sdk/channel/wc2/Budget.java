/*
 * Channel 2 adapter entry point; every override passes its arguments straight to the parent
 * implementation. The parent performs the reflective SDK init and builds a loader for each of six
 * ad formats. The init override only narrows the return type so chained calls keep the subclass
 * type.
 */
package com.symetia.sdk.channel.wc2;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public class Budget extends BudgetImpl {
    @Override
    public Budget init(AdBase adBase, Activity activity, String slotId, ChannelAdInfo adInfo) {
        // The parent's init always returns this object, so returning this here changes nothing but
        // the static type. The parent records success or failure in its isInit flag and in adInfo.
        super.init(adBase, activity, slotId, adInfo);
        return this;
    }

    @Override
    public void bannerAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // Banner and splash are the only formats whose loaders receive viewGroup; the parent does
        // not use it for the other four.
        super.bannerAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }

    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.feedAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }

    @Override
    public void fullScreenAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.fullScreenAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.interstitialAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.rewardAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.splashAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }
}
