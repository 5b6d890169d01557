/*
 * Exposes the channel 14 adapter under the Budget type. The feed, interstitial, reward and splash
 * overrides forward their arguments unchanged to BudgetImpl, so its isInit guard still applies.
 * init delegates and then returns this as a Budget, so a chained caller keeps the subtype.
 */
package com.symetia.sdk.channel.wc14;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdBase adBase, Activity activity, String codeId, ChannelAdInfo adInfo) {
        super.init(adBase, activity, codeId, adInfo);

        // super.init's result is the same object and is discarded; isInit is already decided when
        // this returns.
        return this;
    }

    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        super.feedAd(adBase, activity, container, codeId, adInfo, eventListener);
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        super.interstitialAd(adBase, activity, container, codeId, adInfo, eventListener);
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        super.rewardAd(adBase, activity, container, codeId, adInfo, eventListener);
    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        super.splashAd(adBase, activity, container, codeId, adInfo, eventListener);
    }
}
