package com.symetia.sdk.channel.wc3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.corelistener.SdkContentListener;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.ContentPageLoader;
import com.rh.sdk.lib.FeedAdapter;
import com.rh.sdk.lib.KsInterstitialAdLoader;
import com.rh.sdk.lib.KsFullScreenAdLoader;
import com.rh.sdk.lib.KsRewardAd;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.KsSplashAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Adapter for channel 3. Unlike channel 20, init runs synchronously on the calling thread, and the
 * ad methods do not wait: they check isInit once.
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements KsInterface {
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
     * Set only by init; stays false after any caught failure, which makes every ad method report
     * 1002.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init(AdBase strategy, Activity context, String tag, ChannelAdInfo ad) {
        // The value from getThirdAppId is passed as the app ID; without it init returns with isInit
        // false and leaves ad unchanged.
        if (ad == null || TextUtils.isEmpty(ad.getThirdAppId())) {
            LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
            isInit = false;
            return this;
        }
        // The builder and the init and getSDKVersion methods are looked up by the names in Config;
        // lookup failures are caught below.
        try {
            // 初始化配置类
            SdkConfig.Builder builder = (SdkConfig.Builder) getInstanceConstructor(Config.getBuilderName()).newInstance();

            // 设置 AppId
            builder.appId(ad.getThirdAppId());
            // 关闭通知显示
            builder.showNotification(false);
            // 设置调试模式标识
            builder.debug(false);

            // 初始化广告 SDK
            Method init = getStaticMethod(Config.getSdkName(), "init", Context.class, SdkConfig.class);
            // Static method, so the receiver is null; an exception thrown inside the SDK's init
            // arrives wrapped in InvocationTargetException.
            init.invoke(null, context, builder.build());
            // 设置是否开启个性化推荐广告
            KsAdSDK.setPersonalRecommend(AdConfig.config().isPersonalRecommend());
            // 获取广告sdk版本号
            Method getSDKVersion = getStaticMethod(Config.getSdkName(), "getSDKVersion");
            String ver = (String) getSDKVersion.invoke(null);
            // Prefers the version the SDK reports; an empty or null result falls back to the one
            // in Config, e.g. "3.3.29".
            ad.setSdkVersion(TextUtils.isEmpty(ver) ? Config.getPackageVersion() : ver);
            // Set only after init and the version lookup both succeed.
            isInit = true;
        } catch (ClassNotFoundException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            LogUtils.e(new CommonException(2001, getSdkName() + " No channel package at present " + e.getMessage()));
            isInit = false;
        } catch (NoSuchMethodException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, getSdkName() + " Channel interface error " + e.getMessage()));
            isInit = false;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, getSdkName() + " unknown error " + e.getMessage()));
            isInit = false;
        }
        return this;
    }


    @Override
    public void splashAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        // A non-null listener of another type throws ClassCastException.
        final SdkSplashListener sdkSplashListener = listener != null ? (SdkSplashListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {
            // Runs on the caller's thread; this method does not post to the UI thread.
            KsSplashAd loader = new KsSplashAd(context, getPackageName(), view, tag, ad, sdkSplashListener);
            loader.setAdBase(strategy);
            loader.initLoadManager().requestAd();
        }
    }


    @Override
    public void rewardAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        final SdkRewardListener sdkRewardListener = listener != null ? (SdkRewardListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {
            KsRewardAd interstitialAdLoader = new KsRewardAd(context, getPackageName(), tag, ad, sdkRewardListener);
            interstitialAdLoader.setAdBase(strategy);
            interstitialAdLoader.initLoadManager().loadAd();
        }
    }


    @Override
    public void interstitialAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        final SdkInterstitialListener sdkInterstitialListener = listener != null ? (SdkInterstitialListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {
            KsInterstitialAdLoader interstitialAdLoader = new KsInterstitialAdLoader(context, getPackageName(), tag, ad, sdkInterstitialListener);
            interstitialAdLoader.setAdBase(strategy);
            interstitialAdLoader.initLoadManager().loadAd();
        }
    }


    @Override
    public void feedAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        final SdkFeedListener sdkFeedListener = listener != null ? (SdkFeedListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {
            // The requested count comes from the strategy's config, so strategy must be non-null
            // here.
            FeedAdapter feedAd = new FeedAdapter(context, getPackageName(), tag, ad, strategy.getConfig().getAdCount(), sdkFeedListener);
            feedAd.setAdBase(strategy);
            feedAd.initLoadManager().fetchFeedAd();
        }
    }

    @Override
    public void contentAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        final SdkContentListener sdkContentListener = listener != null ? (SdkContentListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {
            ContentPageLoader interstitialAdLoader = new ContentPageLoader(context, getPackageName(), tag, ad, sdkContentListener);
            interstitialAdLoader.setAdBase(strategy);
            interstitialAdLoader.fetchLoadManager().load();
        }
    }

    @Override
    public void fullScreenAd(AdBase strategy, Activity context, ViewGroup view, String tag, ChannelAdInfo ad, AdEventListener listener) {
        final SdkFullScreenListener fullScreenListener = listener != null ? (SdkFullScreenListener) listener : null;
        if (!isInit) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {
            KsFullScreenAdLoader interstitialAdLoader = new KsFullScreenAdLoader(context, getPackageName(), tag, ad, fullScreenListener);
            interstitialAdLoader.setAdBase(strategy);
            interstitialAdLoader.createAd().loadAd();
        }
    }
}
