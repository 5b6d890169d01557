/*
 * Adapts one ad channel to the ChannelAdapter base. init starts the channel's SDK through
 * reflection, storing success in isInit and any failure on the ChannelAdInfo. Each of the six ad
 * methods casts the listener to its kind-specific type, then either builds a loader and starts
 * loading or, when isInit is false, only marks adInfo as failed. Call order matters: init must run
 * on this same instance before any ad method, because they all read the flag it sets. Problems are
 * reported through the adInfo status and tag and a log entry, not through the listener.
 */
package com.symetia.sdk.channel.wc1;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.BannerAdapter;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.ExpressFeedAdLoader;
import com.rh.sdk.lib.FullScreenAdWrapper;
import com.rh.sdk.lib.GdtInterstitialAd;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.RewardVideoLoader;
import com.rh.sdk.lib.SplashAdapter;

import java.lang.reflect.InvocationTargetException;

public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements GdtInterface {
    /**
     * Written by init and read by every ad method. It is volatile so that a value set by init on
     * one thread is seen by ad calls on another. It starts false and becomes true only after the
     * reflective init, the version read and the personalization setting all complete.
     */
    private volatile boolean isInit = false;

    /**
     * Returns this on every path. A caught failure is left on adInfo as LOAD_ERROR plus an error
     * tag with code 2001, and is logged rather than thrown.
     */
    @Override
    public BudgetImpl init(AdBase adBase, Activity activity, String posId, ChannelAdInfo adInfo) {
        // getThirdAppId() is the string handed to GDTAdSdk.init below. When it is empty, init is
        // skipped, status becomes LOAD_ERROR with code 2001, and isInit stays false.
        if (TextUtils.isEmpty(adInfo.getThirdAppId())) {
            LogUtils.e(new CommonException(2001, getSdkName() + " appId empty error"));
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "appId empty error"));

            isInit = false;
            return this;
        }

        // initGdtChannel
        try {
            // The target is a static method, so invoke gets a null receiver, and the activity
            // serves as the Context argument.
            getStaticMethod("com.qq.e.comm.managers.GDTAdSdk", "init", Context.class, String.class).invoke(
                    null, activity, adInfo.getThirdAppId());
            // Next, the integrated version string is read, then personalization is set from
            // AdConfig: isPersonalRecommend() true passes 0, and false passes 1.
            String gdtSdkVersion = (String) getStaticMethod("com.qq.e.comm.managers.status.SDKStatus",
                    "getIntegrationSDKVersion").invoke(null);
            // GlobalSetting
            GlobalSetting.setPersonalizedState(AdConfig.config().isPersonalRecommend() ? 0 : 1);

            // An empty or null version falls back to the Config constant, so adInfo receives a
            // non-empty value on this path.
            adInfo.setSdkVersion(! TextUtils.isEmpty(gdtSdkVersion) ? gdtSdkVersion : Config.getPackageVersion());
            // Reached only when all three calls above returned. If the version read fails after
            // GDTAdSdk.init already ran, isInit still stays false.
            isInit = true;
        } catch(ClassNotFoundException e) {
            // The three catch branches differ only in message text: a class that could not be
            // found, a method that could not be found, or a failed access or invocation.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));

            LogUtils.e(new CommonException(2001, getSdkName() + " No channel package at present " + e.getMessage()));
            isInit = false;
        } catch(NoSuchMethodException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));

            LogUtils.e(new CommonException(2001, getSdkName() + " Channel interface error " + e.getMessage()));
            isInit = false;
        } catch(IllegalAccessException | InvocationTargetException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "uno error " + e.getMessage()));

            LogUtils.e(new CommonException(2001, getSdkName() + " uno error " + e.getMessage()));
            isInit = false;
        }

        return this;
    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // A listener of another type fails this cast with ClassCastException before the isInit
        // check. A null listener stays null and is handed to the adapter as is.
        SdkSplashListener adSplashListener = null;
        if (adEventListener != null) {
            adSplashListener = (SdkSplashListener)adEventListener;
        }

        // Without init, the ad is only marked failed with code 1002 and logged. The listener is
        // not called, so callers must read the adInfo status to learn of it.
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));

            LogUtils.e(new CommonException(1002, String.format(" sdk init error [%s]",getChannel())));
        } else {
            // setAdBase comes before the create-and-fetch chain, so adBase is set before fetching
            // starts.
            SplashAdapter splashAdapter = new SplashAdapter(activity, getPackageName(), container, posId, adInfo, adSplashListener);
            splashAdapter.setAdBase(adBase);
            splashAdapter.createSplashAd().fetchAd();
        }
    }

    @Override
    public void bannerAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // Same cast rule and failure path as splashAd.
        SdkBannerListener adBannerListener = null;
        if (adEventListener != null) {
            adBannerListener = (SdkBannerListener)adEventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));

            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]",getChannel())));
        } else {
            // load() is called on what show() returns, and adBase is set before either call.
            BannerAdapter bannerAdapter = new BannerAdapter(activity, getPackageName(), container,posId, adInfo, adBannerListener);
            bannerAdapter.setAdBase(adBase);
            bannerAdapter.show().load();
        }
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // Same cast and init rules as splashAd. Interstitial loading does not pass on the
        // container.
        SdkInterstitialListener adInterstitialListener = null;
        if (adEventListener != null) {
            adInterstitialListener = (SdkInterstitialListener)adEventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));

            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]",getChannel())));
        } else {
            GdtInterstitialAd interstitialAdLoader = new GdtInterstitialAd(activity, getPackageName(), posId, adInfo, adInterstitialListener);
            interstitialAdLoader.setAdBase(adBase);
            interstitialAdLoader.initAd().load();
        }
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // Reward loading likewise ignores the container argument.
        SdkRewardListener adRewardListener = null;
        if (adEventListener != null) {
            adRewardListener = (SdkRewardListener)adEventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));

            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]",getChannel())));
        } else {
            RewardVideoLoader rewardVideoLoader = new RewardVideoLoader(activity, getPackageName(),
                    posId, adInfo, adRewardListener);
            rewardVideoLoader.setAdBase(adBase);
            rewardVideoLoader.createAd().load();
        }

    }

    @Override
    public void fullScreenAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // Full-screen loading passes no container either, and otherwise follows the same flow as
        // rewardAd.
        SdkFullScreenListener adFullScreenListener = null;
        if (adEventListener != null) {
            adFullScreenListener = (SdkFullScreenListener)adEventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));

            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]",getChannel())));
        } else {
            FullScreenAdWrapper fullScreenAdWrapper = new FullScreenAdWrapper(activity, getPackageName(),
                    posId, adInfo, adFullScreenListener);
            fullScreenAdWrapper.setAdBase(adBase);
            fullScreenAdWrapper.createAd().loadAd();
        }
    }

    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup container, String posId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        SdkFeedListener adFeedListener = null;
        if (adEventListener != null) {
            adFeedListener = (SdkFeedListener)adEventListener;
        }


        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));

            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]",getChannel())));
        } else {
            // Unlike the other kinds, feed loading takes a requested count from
            // adBase.getConfig().getAdCount(), so a null config from adBase would throw here.
            ExpressFeedAdLoader expressFeedAdLoader = new ExpressFeedAdLoader(activity, getPackageName(), posId, adInfo,
                    adBase.getConfig().getAdCount(), adFeedListener);
            expressFeedAdLoader.setAdBase(adBase);
            expressFeedAdLoader.createExpressAd().loadAd();
        }
    }

    @Override
    public String getPackageName() {
        // Package name, version, SDK name and channel number all delegate to Config constants, so
        // they are the same for every instance.
        return Config.getPackageName();
    }

    @Override
    public String getVersion() {
        return Config.getPackageVersion();
    }

    @Override
    public String getSdkName() {
        return Config.getChannelName();
    }

    @Override
    public String getChannel() {
        return Config.getChannelNumber();
    }
}
