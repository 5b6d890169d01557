package com.symetia.sdk.channel.wc2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.BannerAd;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.ExpressFeedAd;
import com.rh.sdk.lib.PangleFullScreenAd;
import com.rh.sdk.lib.PangleInterstitialAd;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.RewardVideoAdLoader;
import com.rh.sdk.lib.PangleSplashAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Adapter for channel 2. The SDK is set up entirely by reflection from the names in Config. Only
 * TTAdSdk.InitCallback is referenced directly. Every ad method needs a successful init first.
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements OpenInterface {
    private static final String TAG = BudgetImpl.class.getName();
    /**
     * Volatile so that a value written by init is seen by ad calls on other threads.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init(AdBase adBase, Activity activity, String slotId, ChannelAdInfo adInfo) {
        // The third-party app id field carries the app id that is passed to the builder's appId method.
        // Without it, nothing is initialized.
        if (adInfo==null || TextUtils.isEmpty(adInfo.getThirdAppId())) {
            LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
            isInit = false;
            return this;
        }
        // This is the binary name of the nested builder class, e.g. "com.bytedance.sdk.openadsdk"
        // + "." + "TTAdConfig$Builder". The '$' is required for the reflective lookup.
        String builder = String.format("%s.%s",getPackageName(), Config.getBuilderName());
        try {
            Object configBuilder = getInstanceConstructor(builder).newInstance();
            Method appIdMethod = getStaticMethod(builder, "appId", String.class);
            Method debugMethod = getStaticMethod(builder, "debug", boolean.class);
            Method buildMethod = getStaticMethod(builder, "build");
            // Calls appId, then debug, then build. Each is called on the object the previous call
            // returned, so those builder methods must return the builder.
            Object config = buildMethod.invoke(debugMethod.invoke(appIdMethod.invoke(configBuilder,adInfo.getThirdAppId()),
                    AdConfig.config().sdkDebug()));
            String sdk = String.format("%s.%s",getPackageName(),Config.getSdkName());
            // The parameter type is the runtime class of config. The lookup only matches if build
            // returns exactly the type that init declares.
            Method initMethod1 = getStaticMethod(sdk, "init", Context.class, config.getClass(), TTAdSdk.InitCallback.class);
            // The callback only logs. isInit is set as soon as this call returns, without waiting
            // for success or fail.
            initMethod1.invoke(null, activity, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.d(TAG, "success:  init success");
                }
                @Override
                public void fail(int code, String msg) {
                    Log.d(TAG, "code:" + code + "fail: init fail:" + msg);
                }
            });
            // Asks the SDK for its own version. An empty result falls back to the version in
            // Config.
            Object ttAdManager = getStaticMethod(sdk, "getAdManager").invoke(null);
            String getSdkVersion = "com.bytedance.sdk.openadsdk.TTAdManager";
            Method method = getStaticMethod(getSdkVersion, "getSDKVersion");
            String sdk_version = (String) method.invoke(ttAdManager);
            adInfo.setSdkVersion(TextUtils.isEmpty(sdk_version) ? Config.getPackageVersion() : sdk_version);
            isInit = true;
        } catch (ClassNotFoundException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 2001, "No channel package at present "+e.getMessage()));
            LogUtils.e(new CommonException(2001,getSdkName() + " No channel package at present "+e.getMessage()));
            isInit = false;
            return this;
        } catch (NoSuchMethodException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 2001, "Channel interface error "+e.getMessage()));
            LogUtils.e(new CommonException(2001,getSdkName() + " Channel interface error "+e.getMessage()));
            isInit = false;
            return this;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 2001, "unknown error "+e.getMessage()));
            LogUtils.e(new CommonException(2001,getSdkName() + " unknown error "+e.getMessage()));
            isInit = false;
            return this;
        }
        return this;
    }

    @Override
    public void bannerAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // A null listener passes through. A listener that is not an SdkBannerListener throws
        // ClassCastException before the init check.
        SdkBannerListener listener = adEventListener != null ? (SdkBannerListener) adEventListener : null;
        // Without init the request fails at once with code 1002 on adInfo, and no loader is
        // created.
        if(!isInit){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002,getSdkName()+ String.format(" sdk init error [%s]",getChannel())));
            return;
        }
        BannerAd adLoader = new BannerAd(activity,getPackageName(),viewGroup,slotId,adInfo,listener);
        adLoader.setAdBase(adBase);
        adLoader.initAdManager().loadAd();
    }

    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        SdkFeedListener listener = adEventListener!=null ? (SdkFeedListener)adEventListener : null;
        if(!isInit){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002,getSdkName()+String.format("sdk init error [%s]",getChannel())));
            return;
        }
        // Passes both the channel slotId and the slot id from adBase's config. adBase and its
        // config must therefore be non-null here.
        ExpressFeedAd adLoader = new ExpressFeedAd(activity,getPackageName(),slotId,adInfo,adBase.getConfig().getAdCount(),listener);
        adLoader.setAdBase(adBase);
        adLoader.initAdNative().loadAd();
    }

    @Override
    public void fullScreenAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        SdkFullScreenListener listener = adEventListener!=null ? (SdkFullScreenListener)adEventListener : null;
        if(!isInit){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002,getSdkName()+String.format(" sdk init error [%s]",getChannel())));
            return;
        }
        PangleFullScreenAd adLoader = new PangleFullScreenAd(activity,getPackageName(),slotId,adInfo,listener);
        adLoader.setAdBase(adBase);
        adLoader.initAdSdk().loadAd();
    }

    @Override
    public String getSdkName() {
        return Config.getChannelName();
    }

    @Override
    public String getChannel() {
        return Config.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return Config.getPackageName();
    }

    @Override
    public String getVersion() {
        return Config.getPackageVersion();
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        SdkInterstitialListener listener = adEventListener!=null ? (SdkInterstitialListener)adEventListener : null;
        if(!isInit){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002,getSdkName()+String.format(" sdk init error [%s]",getChannel())));
            return;
        }
        PangleInterstitialAd adLoader = new PangleInterstitialAd(activity,getPackageName(),slotId,adInfo,listener);
        adLoader.setAdBase(adBase);
        adLoader.initAdApi().loadAd();
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        SdkRewardListener listener = adEventListener!=null ? (SdkRewardListener)adEventListener : null;
        if(!isInit){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002,getSdkName()+String.format("sdk init error [%s]",getChannel())));
            return;
        }
        RewardVideoAdLoader adLoader = new RewardVideoAdLoader(activity,getPackageName(),slotId,adInfo,listener);
        adLoader.setAdBase(adBase);
        adLoader.initAdApi().loadAd();
    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        SdkSplashListener listener = adEventListener!=null ? (SdkSplashListener)adEventListener : null;
        if(!isInit){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002,getSdkName()+String.format(" sdk init error [%s]",getChannel())));
            return;
        }
        PangleSplashAd adLoader = new PangleSplashAd(activity,getPackageName(),viewGroup,slotId,adInfo,listener);
        adLoader.setAdBase(adBase);
        adLoader.initAdNative().load();
    }
}
