/*
 * Budget is the concrete wc7 channel adapter. It forwards init and every ad request unchanged to
 * BudgetImpl, and it narrows init's return type to Budget so calls can be chained on the subclass.
 * Callers must run init first, because the inherited ad methods check the flag that init sets;
 * without it they report a load error instead of loading.
 */
package com.symetia.sdk.channel.wc7;

import android.app.Activity;
import android.view.ViewGroup;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;

/**
 *  wc7 //Baidu
 *  {@hide internal use only}
 */
public class Budget extends BudgetImpl {

	@Override
	public Budget init(AdBase baseImpl, Activity context, String elementTag, ChannelAdInfo item) {
		// The parent does all the work, including setting the init flag, and returning this as
		// Budget keeps the subclass type for chaining.
		super.init(baseImpl,context,elementTag,item);
		return this;
	}

	/**
	 * The original source requires banner ads
	 */
	@Override
	public void bannerAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		super.bannerAd(baseImpl, context, element, elementTag, item, listener);
	}

	/**
	 * Original source acquisition cpu advertisement
	 */
	@Override
	public void cpuAd(AdBase baseImpl, Activity context, ViewGroup container, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		// The parameter is named container here but goes in the element position, and the parent
		// does not pass any view group on for CPU ads.
		super.cpuAd(baseImpl, context, container, elementTag, item, listener);
	}

	/**
	 * Original source acquisition information flow advertisement
	 */
	@Override
	public void feedAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		super.feedAd(baseImpl, context, element, elementTag, item, listener);
	}

	/**
	 * Original source acquisition screen advertisement
	 */
	@Override
	public void interstitialAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		super.interstitialAd(baseImpl, context, element, elementTag, item, listener);
	}

	/**
	 * Original source acquisition incentive video advertisement
	 */
	@Override
	public void rewardAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		super.rewardAd(baseImpl, context, element, elementTag, item, listener);
	}

	/**
	 * Original source acquisition opening screen advertisement
	 */
	@Override
	public void splashAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		// The parent hands this view group to the splash adapter as the container to show the ad
		// in.
		super.splashAd(baseImpl, context, element, elementTag, item, listener);
	}




}
