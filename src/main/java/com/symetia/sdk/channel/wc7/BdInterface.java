package com.symetia.sdk.channel.wc7;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

/**
 * One entry point per ad format, all taking the same six arguments. In BudgetImpl each one loads
 * only if init succeeded. Otherwise it marks the item LOAD_ERROR with code 1002 and loads nothing.
 */
public interface BdInterface {

    /**
     * The original source requires banner ads
     */
    void bannerAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener);

    /**
     * Original source acquisition cpu advertisement
     */
    void cpuAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener);

    /**
     * Original source acquisition information flow advertisement
     */
    void feedAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener);

    /**
     * Original source acquisition screen advertisement
     */
    void interstitialAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener);

    /**
     * Original source acquisition incentive video advertisement
     */
    void rewardAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener);

    /**
     * Original source acquisition opening screen advertisement
     */
    void splashAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener);


}
