package com.symetia.sdk.channel.wc4;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.FullScreenAd;
import com.rh.sdk.lib.InterstitialAdapter;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.SigmobRewardVideoAd;
import com.rh.sdk.lib.SigmobSplashAd;
import com.sigmob.windad.WindAdOptions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Adapter that starts the Sigmob SDK by reflection and passes each ad request to a shared loader
 * wrapper. Every ad method needs a successful init first.
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements SigInterface {

    private final static String TAG = "com.symetia.sdk.channel.wc4.BudgetImpl";
    /**
     * Written by init and read by each ad method. Volatile, so a value set on one thread is seen
     * on another. It stays false after any failed or skipped init.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init(AdBase adBase, Activity mContext, String appId, final ChannelAdInfo adInfo) {


        // Init proceeds only with a non-null adInfo whose third-party app id field is non-empty. That field
        // and the third-party app secret go into WindAdOptions. Otherwise nothing is started.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAppId())) {
            try {
                // Class names are built from the configured package, e.g. "com.sigmob.windad" +
                // ".WindAds" gives "com.sigmob.windad.WindAds". A missing SDK therefore shows up
                // as ClassNotFoundException.
                String clsSigmobWindAds = String.format("%s.%s", getPackageName(), "WindAds");
                Method meSharedAds = getStaticMethod(clsSigmobWindAds, "sharedAds");
                Object objWindAds = meSharedAds.invoke(null);

                String clsWindAdOptions = String.format("%s.%s", getPackageName(), "WindAdOptions");
                Constructor constructor = getInstanceConstructor(clsWindAdOptions, String.class, String.class);
                WindAdOptions objSigmobOptions = (WindAdOptions) constructor.newInstance(adInfo.getThirdAppId(), adInfo.getThirdAppSecret());


                Method meStartWithOptions = getStaticMethod(clsSigmobWindAds, "startWithOptions", Context.class, WindAdOptions.class);
                // The start call runs on the object returned by sharedAds, so that lookup must
                // come first.
                meStartWithOptions.invoke(objWindAds, mContext, objSigmobOptions);
                Method meGetVersion = getStaticMethod(clsSigmobWindAds, "getVersion");
                String strGetVersion = (String) meGetVersion.invoke(null);

                // Prefer the version the SDK reports; a null or empty one falls back to the
                // configured package version.
                adInfo.setSdkVersion(TextUtils.isEmpty(strGetVersion) ? Config.getPackageVersion() : strGetVersion);
                // Set only after every reflective call has succeeded.
                isInit = true;
            } catch (ClassNotFoundException e) {
                // Reflection failures mark this source LOAD_ERROR with code 2001 and leave isInit
                // false. Other runtime exceptions are not caught here.
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, getSdkName() + " No channel package at present " + e.getMessage()));
                isInit = false;
            } catch (NoSuchMethodException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, getSdkName() + " Channel interface error " + e.getMessage()));
                isInit = false;
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, getSdkName() + " unknown error " + e.getMessage()));
                isInit = false;
            }
        } else {
            // adInfo may be null on this path, so only the log is written and no status is set.
            LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
            isInit = false;
        }
        return this;
    }


    @Override
    public String getChannel() {
        return Config.getChannelNumber();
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
    public String getPackageName() {
        return Config.getPackageName();
    }

    @Override
    public void splashAd(final AdBase adBase, final Activity mContext, final ViewGroup parentView, final String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // A non-null listener must be a SdkSplashListener or the cast throws ClassCastException.
        // Null is passed through to the wrapper.
        SdkSplashListener sdkSplashListener = (adEventListener != null) ? (SdkSplashListener) adEventListener : null;

        // Without a successful init the request is only marked LOAD_ERROR with code 1002. No
        // loader is built and no listener call is made here. adInfo must be non-null.
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {


            SigmobSplashAd splashAdWrapper = new SigmobSplashAd(mContext, getPackageName(), parentView, appPosId, adInfo, sdkSplashListener);
            splashAdWrapper.setAdBase(adBase);
            splashAdWrapper.initSplashAd().load();
        }
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity mContext, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // A non-null listener must be a SdkInterstitialListener or the cast throws.
        SdkInterstitialListener sdkInterstitialListener = (adEventListener != null) ? (SdkInterstitialListener) adEventListener : null;

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {

            InterstitialAdapter nativeFeedAdLoader = new InterstitialAdapter(mContext, getPackageName(), appPosId, adInfo, sdkInterstitialListener);
            nativeFeedAdLoader.setAdBase(adBase);
            nativeFeedAdLoader.createAd().load();
        }
    }

    @Override
    public void fullScreenAd(AdBase adBase, Activity mContext, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // A non-null listener must be a SdkFullScreenListener or the cast throws.
        SdkFullScreenListener sdkFullScreenListener = (adEventListener != null) ? (SdkFullScreenListener) adEventListener : null;

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {

            FullScreenAd fullScreenAd2 = new FullScreenAd(mContext, getPackageName(), appPosId, adInfo, sdkFullScreenListener);
            fullScreenAd2.setAdBase(adBase);
            fullScreenAd2.initAd().loadAd();

        }
    }

    @Override
    public void rewardAd(AdBase adBase, Activity mContext, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // A non-null listener must be a SdkRewardListener or the cast throws.
        SdkRewardListener sdkRewardListener = (adEventListener != null) ? (SdkRewardListener) adEventListener : null;

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {


            SigmobRewardVideoAd rewardVideoAd2 = new SigmobRewardVideoAd(mContext, getPackageName(), appPosId, adInfo, sdkRewardListener);
            rewardVideoAd2.setAdBase(adBase);
            rewardVideoAd2.initRewardAd().loadAd();
        }
    }
}
