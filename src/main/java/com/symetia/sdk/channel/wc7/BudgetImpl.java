/*
 * Connects the shared ad-channel framework to the Baidu ad SDK for channel wc7. init builds and
 * initializes the SDK config from the item's third-party app id, applies the personalised-ads
 * choice from AdConfig, and records the outcome in a volatile flag. Each of the six ad methods
 * reads that flag and then either builds the matching adapter, attaches the AdBase and starts
 * loading, or marks the item LOAD_ERROR with code 1002. init must therefore succeed before any ad
 * request, and a later failed init turns every load off again.
 */
package com.symetia.sdk.channel.wc7;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.sdk.corelistener.SdkCpuListener;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.BannerAdAdapter;
import com.rh.sdk.lib.BaiduSplashAdapter;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.CpuAdapter;
import com.rh.sdk.lib.FeedAdAdapter;
import com.rh.sdk.lib.InterstitialAdAdapter;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.RewardAdAdapter;

import java.lang.reflect.InvocationTargetException;

/**
 *  wc7
 *  {@hide internal use only}
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements BdInterface {

 	/**
 	 * Written only by init and read by every ad method; it is volatile so a value set on one
 	 * thread is seen by loads on another.
 	 */
 	private volatile boolean isInit = false;

	private static final String TAG = "com.symetia.sdk.channel.wc7.BudgetImpl";

	@Override
	public BudgetImpl init(AdBase baseImpl, Activity context, String elementTag, ChannelAdInfo item) {
		// The app id is read from getThirdAppId. On this path only code 2001 is logged; unlike the
		// catch branches below, the item's status and tag are left unchanged.
		if (null == item || TextUtils.isEmpty(item.getThirdAppId())) {
			LogUtils.e(new CommonException(
					2001,
					getChannel() + " appId empty error"), true);
			isInit = false;
		} else {
			// Each checked exception from the reflective creation ends the same way: item status
			// LOAD_ERROR, a 2001 error tag carrying the exception message, a log entry, and isInit
			// false.
			try {
				// the Baidu builder is created by reflection
				BDAdConfig.Builder builder = (BDAdConfig.Builder) getInstanceConstructor(String.format("%s",
						"com.baidu.mobads.sdk.api.BDAdConfig$Builder")).newInstance();

				// The app id is already known to be non-empty from the check above.
				builder.setAppsid(item.getThirdAppId());
				builder.build(context).init();
				// Inverts the global switch, so personalRecommend true (the default) means ads are
				// not limited and false means they are. AdConfig must already be built, because
				// config() returns null otherwise.
				MobadsPermissionSettings.setLimitPersonalAds(!AdConfig.config().isPersonalRecommend());

				//if there is no exception, the initialization is considered successful

				item.setSdkVersion(Config.getPackageVersion());
				isInit = true;

			}  catch (final ClassNotFoundException e) {

				//      the channel package is not present
				item.setStatus(LoadState.LOAD_ERROR);
				// The tag combines the source id, code 2001 and the missing-class message; only
				// the message text differs between the catch branches.
				item.setTag(ErrorString.error(item.getSourceId() + "", 2001, String
						.format("No channel package at present %s", e.getMessage())));

				LogUtils.e(new CommonException(2001,
						getSdkName() + " No channel package at present " + e.getMessage()));

				isInit = false;
			} catch (final NoSuchMethodException e) {
				// Reached when the reflective lookup reports a missing method, and handled like
				// the missing package apart from the message.
				item.setStatus(LoadState.LOAD_ERROR);
				item.setTag(ErrorString.error(item.getSourceId() + "", 2001, String
						.format("Channel interface error %s", e.getMessage())));

				LogUtils.e(new CommonException(2001,
						getSdkName() + " Channel interface error " + e.getMessage()));

				isInit = false;
			} catch (final IllegalAccessException  | InvocationTargetException | InstantiationException e) {
				// Failures while creating the instance from the found constructor share one
				// generic message.
				item.setStatus(LoadState.LOAD_ERROR);
				item.setTag(ErrorString.error(item.getSourceId() + "", 2001, String
						.format("unknown error %s", e.getMessage())));

				LogUtils.e(new CommonException(2001,
						getSdkName() + " unknown error " + e.getMessage()));
				isInit = false;
			}
		}
		// Returns this on success and failure alike, so failure shows only in isInit and, for the
		// catch branches, in the item.
		return this;
	}

	@Override
	public String getChannel() {
		// All Config values are constants, and channel number and name are both "7".
		return Config.getChannelNumber();
	}


	@Override
	public String getPackageName() {
		return Config.getPackageName();
	}

	@Override
	public String getSdkName() {
		return Config.getChannelName();
	}

	@Override
	public String getVersion() {
		return Config.getPackageVersion();
	}


	@Override
	public void bannerAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		// The listener must be a SdkBannerListener or null, since any other type makes this cast
		// throw ClassCastException; null is passed on unchanged.
		final SdkBannerListener adListener = null != listener ? (SdkBannerListener) listener : null;
		if (isInit) {
			// The element is handed to the adapter; only banner and splash pass a view group on.
			BannerAdAdapter bannerAdapter = new BannerAdAdapter(context, getPackageName(), element, elementTag,
					item, adListener);
			bannerAdapter.setAdBase(baseImpl);
			bannerAdapter.createBannerView().load();
		} else {
			// Without a successful init no adapter is created. The item is marked failed with code
			// 1002, and the log reads the SDK name followed by the channel, e.g. "7 sdk init error
			// [7]".
			item.setStatus(LoadState.LOAD_ERROR);
			item.setTag(ErrorString.error(item.getSourceId() + "", 1002, "sdk init error"));

			LogUtils.e(new CommonException(1002,
					getSdkName() + String.format(" sdk init error [%s]",
							getChannel())));
		}
	}


	@Override
	public void cpuAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		final SdkCpuListener adListener = null != listener ? (SdkCpuListener) listener : null;
		if (isInit) {
			// CPU ads take no view group, and the ad count comes from baseImpl's config, which
			// must be non-null here.
			CpuAdapter cpuAdapter = new CpuAdapter(context, getPackageName(), elementTag,
					item, baseImpl.getConfig().getAdCount(), adListener);
			cpuAdapter.setAdBase(baseImpl);
			cpuAdapter.openCpuPage().loadAd();
		} else {
			item.setStatus(LoadState.LOAD_ERROR);
			item.setTag(ErrorString.error(item.getSourceId() + "", 1002, "sdk init error"));

			LogUtils.e(new CommonException(1002,
					getSdkName() + String.format(" sdk init error [%s]",
							getChannel())));
		}
	}


	@Override
	public void feedAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		final SdkFeedListener adListener = null != listener ? (SdkFeedListener) listener : null;
		if (isInit) {
			// Like CPU ads, the feed adapter gets the configured ad count instead of the element.
			FeedAdAdapter feedAdapter = new FeedAdAdapter(context, getPackageName(), elementTag,
					item, baseImpl.getConfig().getAdCount(), adListener);
			feedAdapter.setAdBase(baseImpl);
			feedAdapter.initNativeManager().loadAd();
		} else {
			item.setStatus(LoadState.LOAD_ERROR);
			item.setTag(ErrorString.error(item.getSourceId() + "", 1002, "sdk init error"));

			LogUtils.e(new CommonException(1002,
					getSdkName() + String.format(" sdk init error [%s]",
							getChannel())));
		}
	}

	@Override
	public void interstitialAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		final SdkInterstitialListener adListener =  null != listener ? (SdkInterstitialListener) listener : null;
		if (isInit) {
			// Interstitial and reward adapters receive no view group, so element is ignored for
			// both.
			InterstitialAdAdapter interstitialAdapter = new InterstitialAdAdapter(context, getPackageName(), elementTag,
					item, adListener);
			interstitialAdapter.setAdBase(baseImpl);
			interstitialAdapter.createAd().load();
		} else {
			item.setStatus(LoadState.LOAD_ERROR);
			item.setTag(ErrorString.error(item.getSourceId() + "", 1002, "sdk init error"));

			LogUtils.e(new CommonException(1002,
					getSdkName() + String.format(" sdk init error [%s]",
							getChannel())));
		}
	}

	@Override
	public void rewardAd(AdBase baseImpl, Activity context, ViewGroup element, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		final SdkRewardListener adListener =  null != listener ? (SdkRewardListener) listener : null;
		if (isInit) {
			RewardAdAdapter rewardAdapter = new RewardAdAdapter(context, getPackageName(), elementTag, item,
					adListener);
			rewardAdapter.setAdBase(baseImpl);
			rewardAdapter.createRewardAd().load();
		} else {
			item.setStatus(LoadState.LOAD_ERROR);
			item.setTag(ErrorString.error(item.getSourceId() + "", 1002, "sdk init error"));

			LogUtils.e(new CommonException(1002,
					getSdkName() + String.format(" sdk init error [%s]",
							getChannel())));
		}

	}

	@Override
	public void splashAd(AdBase baseImpl, Activity context, ViewGroup container, String elementTag, ChannelAdInfo item, AdEventListener listener) {
		final SdkSplashListener adListener = null != listener ? (SdkSplashListener) listener : null;
		if (isInit) {
			// Like banner, splash passes the view group on, here under the name container.
			BaiduSplashAdapter splashAdapter = new BaiduSplashAdapter(context, getPackageName(), container, elementTag, item,
					adListener);
			splashAdapter.setAdBase(baseImpl);
			splashAdapter.ensureSplashAd().load();
		} else {
			item.setStatus(LoadState.LOAD_ERROR);
			item.setTag(ErrorString.error(item.getSourceId() + "", 1002, "sdk init error"));

			LogUtils.e(new CommonException(1002,
					getSdkName() + String.format(" sdk init error [%s]",
							getChannel())));
		}
	}

}
