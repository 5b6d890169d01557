/*
 * Channel-6 adapter class that forwards to BudgetImpl unchanged. Only init is overridden, for its
 * return type, so chained calls keep the Budget type. Splash and feed inherit the parent's wait
 * for the asynchronous init.
 */
package com.symetia.sdk.channel.wc6;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

public class Budget extends BudgetImpl {

    @Override
    public Budget init(AdBase adBase, Activity context, String appPosId, ChannelAdInfo adInfo) {
        // Parent init may still have its SDK setup queued on the UI thread when this returns.
        super.init(adBase, context, appPosId, adInfo);
        return this;
    }

    @Override
    public void splashAd(AdBase adBase, Activity context, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.splashAd(adBase, context, parentView, appPosId, adInfo, adEventListener);
    }

    @Override
    public void feedAd(AdBase adBase, Activity context, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        super.feedAd(adBase, context, parentView, appPosId, adInfo, adEventListener);
    }

}
