/*
 * Channel 15 adapter entry point that forwards init, interstitial and reward calls unchanged to
 * the parent implementation. Overriding init narrows its return type to this subclass, so callers
 * can keep chaining on the subclass type.
 */
package com.symetia.sdk.channel.wc15;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdBase adBase, Activity activity, String slotId, ChannelAdInfo adInfo) {
        super.init(adBase, activity, slotId, adInfo);
        // Returns this rather than the parent's result; the two are the same object.
        return this;
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.interstitialAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.rewardAd(adBase, activity, viewGroup, slotId, adInfo, adEventListener);
    }
}
