package com.symetia.sdk.channel.wc20;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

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
import com.rh.sdk.lib.InterstitialAdChannel;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.RewardVideoAd;
import com.rh.sdk.lib.OneWaySplashAdLoader;

import mobi.oneway.export.Ad.OnewaySdk;

/**
 * Adapter for channel 20. init sets up the SDK on the UI thread, so each ad method first waits for
 * isInit before loading.
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements OneWayInterface {
    private final static String TAG = BudgetImpl.class.getName();

    @Override
    public String getChannel() {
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

    /**
     * Written on the UI thread by init and read by the ad methods on other threads, hence
     * volatile.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init(AdBase strategy, Activity context, String tag, ChannelAdInfo ad) {
        // The whole setup is posted to the UI thread; init returns at once, possibly before isInit
        // is set.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The value from getThirdAppId is used as the application ID; without it the SDK is
                // never configured and isInit stays false.
                if (ad == null || TextUtils.isEmpty(ad.getThirdAppId())) {
                    LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
                    isInit = false;
                    return;
                }
                try {
                    // Throws ClassNotFoundException when the class named in Config is not on the
                    // classpath, before any SDK call.
                    Class.forName(Config.getPackageName());
                    // 设置应用 ID
                    OnewaySdk.configure(context.getApplicationContext(), ad.getThirdAppId());
                    // 关闭调试模式
                    OnewaySdk.setDebugMode(false);
                    String version = Config.getPackageVersion();
                    // Records the version from Config, not one reported by the SDK.
                    ad.setSdkVersion(version);
                    isInit = true;
                } catch (ClassNotFoundException e) {
                    isInit = false;
                    ad.setStatus(LoadState.LOAD_ERROR);
                    ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, ad.getSourceId() + " unknown error " + e.getMessage()));
                }
            }
        });
        return this;
    }

    /**
     * Polls isInit every 10 ms for about 2000 ms, e.g. roughly 200 sleeps at most. Synchronized,
     * so concurrent callers wait one after another. An interrupt is only printed and the wait goes
     * on.
     */
    private synchronized void getInit() {
        if (!isInit) {
            long nowTime = System.currentTimeMillis();
            long repoTime = System.currentTimeMillis();
            long outToTime = 2000;
            while (!isInit && (repoTime - nowTime) <= outToTime) {
                try {
                    Thread.sleep(10);
                    repoTime = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void splashAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        // Waits for the posted init; on timeout isInit is still false and the request fails with
        // 1002.
        getInit();
        // A non-null listener of any other type throws ClassCastException here.
        final SdkSplashListener sdkSplashListener = listener != null ? (SdkSplashListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {
            // Loading always runs on the UI thread; when already called from it, the loader runs
            // immediately.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OneWaySplashAdLoader loader = new OneWaySplashAdLoader(context, getPackageName(), view, tag, ad, sdkSplashListener);
                    loader.setAdBase(strategy);
                    loader.createAd().loadAd();
                }
            });
        }
    }


    @Override
    public void rewardAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        getInit();
        final SdkRewardListener sdkRewardListener = listener != null ? (SdkRewardListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardVideoAd interstitialAdLoader = new RewardVideoAd(context, getPackageName(), tag, ad, sdkRewardListener);
                    interstitialAdLoader.setAdBase(strategy);
                    interstitialAdLoader.createAd().loadAd();
                }
            });
        }
    }


    @Override
    public void interstitialAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        getInit();
        final SdkInterstitialListener sdkInterstitialListener = listener != null ? (SdkInterstitialListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdChannel interstitialAdLoader = new InterstitialAdChannel(context, getPackageName(), tag, ad, sdkInterstitialListener);
                    interstitialAdLoader.setAdBase(strategy);
                    interstitialAdLoader.initAd().loadAd();
                }
            });
        }
    }

}
