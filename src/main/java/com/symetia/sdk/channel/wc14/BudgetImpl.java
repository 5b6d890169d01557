package com.symetia.sdk.channel.wc14;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.QMConfig;
import com.hailiang.advlib.core.QMCustomControl;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.QuMengFeedAdLoader;
import com.rh.sdk.lib.QuMengInterstitialAd;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.QuMengSplashAd;
import com.rh.sdk.lib.VideoAdTask;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Adapter for channel 14. init starts the SDK through AiClkAdManager, and each ad format is sent
 * to its own loader along with the probe class name from Config.
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements QuMengInterface {
    private static final String TAG = "com.symetia.sdk.channel.wc14.BudgetImpl";
    /**
     * Only init sets this. It stays false until start-up finishes without a missing class, so
     * earlier ad calls fail with code 1002.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init(AdBase adBase, Activity activity, String appId, ChannelAdInfo adInfo) {
        // A non-empty getThirdAppId() is required to start up, but the value is not passed to this
        // SDK.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAppId())) {
            try {
                // Checks that the SDK class is present. If it is absent, ClassNotFoundException
                // jumps to the catch before AiClkAdManager is used.
                Class.forName(Config.getPackageName());
                AiClkAdManager.getInstance().init(new QMConfig.Builder()
                        .customControl(new QMCustomControl() {
                            @Override
                            public String getAndroidId() {
                                if (AdConfig.deviceInfo != null && !TextUtils.isEmpty(AdConfig.deviceInfo.getAndroidId())) {
                                    return AdConfig.deviceInfo.getAndroidId();
                                }
                                return super.getAndroidId();
                            }

                            @Override
                            public String getDevImei() {
                                if (AdConfig.deviceInfo != null && !TextUtils.isEmpty(AdConfig.deviceInfo.getImei())) {
                                    return AdConfig.deviceInfo.getImei();
                                }

                                return super.getDevImei();
                            }

                            @Override
                            public String getOaid() {
                                if (AdConfig.deviceInfo != null && !TextUtils.isEmpty(AdConfig.deviceInfo.getOaId())) {
                                    return AdConfig.deviceInfo.getOaId();
                                }

                                return super.getOaid();
                            }
                        })
                        .build(activity.getApplicationContext()));
                // Runs after SDK init. It replaces the process-wide default factory for every
                // HttpsURLConnection, not only the ones this SDK opens.
                handleSSLHandshake();
                // Personal recommendation follows the app-wide AdConfig setting, read once during
                // init.
                AiClkAdManager.getInstance().setPersonalRecommend(AdConfig.config().isPersonalRecommend());
                adInfo.setSdkVersion(Config.getPackageVersion());
                isInit = true;
            }
            catch (ClassNotFoundException e) {
                // Only a missing class is caught. Any other exception reaches the caller, and
                // isInit keeps its earlier value.
                isInit = false;
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        else {
            // Unlike the catch, this branch does not change adInfo, which may be null here.
            LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
            isInit = false;
        }

        return this;
    }

    /**
     * 以系统默认信任库为基础设置 HTTPS 的默认 TLS 套接字工厂
     */
    private static void handleSSLHandshake() {
        // If any step throws, the exception is dropped and the earlier default socket factory
        // stays in place.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception ignored) {
        }
    }

    /**
     * The loader also gets adBase.getConfig().getAdCount(), so adBase and its config must be
     * non-null on this path. The listener must be an SdkFeedListener.
     */
    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkFeedListener feedListener = null;
        if (eventListener != null) {
            feedListener = (SdkFeedListener) eventListener;
        }

        // Without a successful init, adInfo is marked LOAD_ERROR with code 1002 and nothing loads.
        // adInfo must be non-null.
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            // The message gets the channel number, giving "14 sdk init error [14]".
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        }
        else {
            QuMengFeedAdLoader adLoader = new QuMengFeedAdLoader(activity, getPackageName(), codeId, adInfo, adBase.getConfig().getAdCount(), feedListener);
            adLoader.setAdBase(adBase);
            adLoader.buildAdView().load();
        }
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
    public String getSdkName() {
        return Config.getChannelName();
    }

    @Override
    public String getVersion() {
        return Config.getPackageVersion();
    }

    /**
     * Same flow as feedAd, using an SdkInterstitialListener and QuMengInterstitialAd.
     */
    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkInterstitialListener feedListener = null;
        if (eventListener != null) {
            feedListener = (SdkInterstitialListener) eventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        }
        else {
            QuMengInterstitialAd adLoader = new QuMengInterstitialAd(activity, getPackageName(), codeId, adInfo, feedListener);
            adLoader.setAdBase(adBase);
            adLoader.ensureAdRequest().load();
        }
    }

    /**
     * Same flow, using an SdkRewardListener and VideoAdTask.
     */
    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkRewardListener feedListener = null;
        if (eventListener != null) {
            feedListener = (SdkRewardListener) eventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        }
        else {
            VideoAdTask adLoader = new VideoAdTask(activity, getPackageName(), codeId, adInfo, feedListener);
            adLoader.setAdBase(adBase);
            adLoader.initRequest().loadAd();
        }
    }

    /**
     * Same flow, except that QuMengSplashAd also receives the container. The listener must be an
     * SdkSplashListener.
     */
    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkSplashListener feedListener = null;
        if (eventListener != null) {
            feedListener = (SdkSplashListener) eventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        }
        else {
            QuMengSplashAd adLoader = new QuMengSplashAd(activity, getPackageName(), container, codeId, adInfo, feedListener);
            adLoader.setAdBase(adBase);
            adLoader.buildRequest().loadAd();
        }
    }
}
