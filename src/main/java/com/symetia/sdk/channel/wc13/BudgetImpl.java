package com.symetia.sdk.channel.wc13;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.FullVideoAdLoader;
import com.rh.sdk.lib.GromoRewardAd;
import com.rh.sdk.lib.GromoreInterstitialAd;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.GroMoreSplashAdLoader;

/**
 * Adapter for channel 13. init starts the mediation SDK, and each of the four ad formats is sent
 * to its own loader along with the probe class name from Config.
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements GromoreInterface {
    private static final String TAG = "com.symetia.sdk.channel.wc13.BudgetImpl";
    /**
     * Only init sets this. It stays false until start-up finishes without a missing class.
     * volatile lets ad calls on other threads see the value init wrote.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init(AdBase adBase, Activity activity, String appId, ChannelAdInfo adInfo) {
        // This channel reads its app id from adInfo.getThirdAppId(). A null adInfo or an empty value
        // skips SDK start-up and leaves isInit false.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAppId())) {
            try {
                // Checks that the SDK class is present before any SDK call. If it is absent,
                // ClassNotFoundException jumps to the catch, so GMMediationAdSdk is never touched.
                Class.forName(Config.getPackageName());
                GMMediationAdSdk.init(activity, buildV2Config(adInfo));
                GMMediationAdSdk.startUp();
                // The version is written to adInfo only after init and startUp return without
                // throwing.
                adInfo.setSdkVersion(Config.getPackageVersion());
                isInit = true;
            }
            catch (ClassNotFoundException e) {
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
     * Builds the start-up config. The app id is adInfo.getThirdAppId(), which init has already
     * checked is non-empty.
     */
    private GMAdConfig buildV2Config(ChannelAdInfo adInfo) {
        return new GMAdConfig.Builder()
                .setAppId(adInfo.getThirdAppId())
                .setAppName(AdConfig.deviceInfo.getAppName())
                .setDebug(true)
                .setPublisherDid(AdConfig.deviceInfo.getAndroidId())
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(null)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(new int[]{4, 3})
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset(new String[0])
                        .setKeywords("")
                        .build())
                .setGdtOption(new GMGdtOption.Builder()
                        .setWxInstalled(false)
                        .setOpensdkVer(null)
                        .setSupportH265(false)
                        .setSupportSplashZoomout(false)
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .build();
    }

    /**
     * eventListener must be an SdkFullScreenListener, or the cast throws ClassCastException. A
     * null listener is passed on as null.
     */
    @Override
    public void fullScreenAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkFullScreenListener fullScreenListener = null;
        if (eventListener != null) {
            fullScreenListener = (SdkFullScreenListener) eventListener;
        }

        // Without a successful init, adInfo is marked LOAD_ERROR with code 1002 and nothing loads.
        // adInfo must be non-null on both paths.
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        }
        else {
            // container is not used for this format.
            FullVideoAdLoader adLoader = new FullVideoAdLoader(activity, getPackageName(), codeId, adInfo, fullScreenListener);
            adLoader.setAdBase(adBase);
            adLoader.createAd().loadAd();
        }
    }

    /**
     * Channel, SDK name and version all come from this package's static Config.
     */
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
     * Same flow as fullScreenAd, using an SdkInterstitialListener and GromoreInterstitialAd.
     */
    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkInterstitialListener interstitialListener = null;
        if (eventListener != null) {
            interstitialListener = (SdkInterstitialListener) eventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        }
        else {
            GromoreInterstitialAd adLoader = new GromoreInterstitialAd(activity, getPackageName(), codeId, adInfo, interstitialListener);
            adLoader.setAdBase(adBase);
            adLoader.createInterstitialAd().load();
        }
    }

    /**
     * Same flow, using an SdkRewardListener and GromoRewardAd.
     */
    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkRewardListener rewardListener = null;
        if (eventListener != null) {
            rewardListener = (SdkRewardListener) eventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        }
        else {
            GromoRewardAd adLoader = new GromoRewardAd(activity, getPackageName(), codeId, adInfo, rewardListener);
            adLoader.setAdBase(adBase);
            adLoader.initRewardAd().loadAd();
        }
    }

    /**
     * Same flow, except that the splash loader also receives the container. The listener must be
     * an SdkSplashListener.
     */
    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup container, String codeId, ChannelAdInfo adInfo, AdEventListener eventListener) {
        SdkSplashListener splashListener = null;
        if (eventListener != null) {
            splashListener = (SdkSplashListener) eventListener;
        }

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        }
        else {
            GroMoreSplashAdLoader adLoader = new GroMoreSplashAdLoader(activity, getPackageName(), container, codeId, adInfo, splashListener);
            adLoader.setAdBase(adBase);
            adLoader.initSplashAd().loadAd();
        }
    }
}
