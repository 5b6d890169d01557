package com.symetia.sdk.channel.wc12;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.WindmillBannerAd;
import com.rh.sdk.lib.WindmillFullScreenAd;
import com.rh.sdk.lib.WindmillInterstitialAd;
import com.rh.sdk.lib.RewardAdAdapter;
import com.rh.sdk.lib.WindmillSplashAd;
import com.rh.sdk.lib.AdEventListener;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillConsentStatus;
import com.windmill.sdk.WindMillUserAgeStatus;

/**
 * 实现类
 * 此类中具体实现代码
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements SigTobidInterface {
    private final static String TAG = BudgetImpl.class.getName();

    /**
     * Volatile because init and the ad methods may run on different threads. Nothing waits on this
     * flag here, so an ad call made before init fails at once with code 1002.
     */
    private volatile boolean isInit = false;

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

    @Override
    public BudgetImpl init(AdBase adConfig, final Activity context, String placementId, final ChannelAdInfo adBean) {
        // A null adBean or empty app id logs code 2001 and leaves isInit false, so every later ad
        // call fails with 1002.
        if (adBean == null || TextUtils.isEmpty(adBean.getThirdAppId())) {
            LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
            isInit = false;
            return this;
        }
        // These user and consent settings are applied before startWithAppId, so they are already
        // set when the SDK starts.
        WindMillAd.sharedAds().setUserAge(18);
        WindMillAd.sharedAds().setAdult(true);
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(true);
        WindMillAd.sharedAds().setIsAgeRestrictedUser(WindMillUserAgeStatus.WindAgeRestrictedStatusNO);
        WindMillAd.sharedAds().setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT);
        // Every controller override returns the base default, so only the defaults of
        // WMCustomController apply.
        WindMillAd.sharedAds().startWithAppId(context, adBean.getThirdAppId(), new WMAdConfig.Builder().customController(new WMCustomController() {

            @Override
            public String getDevImei() {
                return super.getDevImei();
            }


            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public Location getLocation() {
                return super.getLocation();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }


        }).build
                ());
        // Records the adapter's channel version in the ChannelAdInfo description, as channel 11 does.
        adBean.setSdkVersion(Config.getPackageVersion());
        isInit = true;
        return this;
    }



    @Override
    public void bannerAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        SdkBannerListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkBannerListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {

                WindmillBannerAd ad_oq = new WindmillBannerAd(activity, this.getPackageName(), viewGroup, placementId, adInfo, adapterListener);
                ad_oq.setAdBase(adConfig);
                ad_oq.initBannerView().loadAd();
        }
    }

    @Override
    public void fullScreenAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        SdkFullScreenListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkFullScreenListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {

                WindmillFullScreenAd ad_oq = new WindmillFullScreenAd(activity, this.getPackageName(), placementId, adInfo, adapterListener);
                ad_oq.setAdBase(adConfig);
                ad_oq.initInterstitialAd().loadAd();
        }
    }


    @Override
    public void interstitialAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        SdkInterstitialListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkInterstitialListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {

                WindmillInterstitialAd ad_oq = new WindmillInterstitialAd(activity, this.getPackageName(), placementId, adInfo, adapterListener);
                ad_oq.setAdBase(adConfig);
                ad_oq.initInterstitialAd().load();
        }
    }

    @Override
    public void rewardAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        SdkRewardListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkRewardListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {

                RewardAdAdapter ad_oq = new RewardAdAdapter(activity, this.getPackageName(), placementId, adInfo, adapterListener);
                ad_oq.setAdBase(adConfig);
                ad_oq.createRewardAd().load();
        }

    }

    @Override
    public void splashAd(AdBase adConfig, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        SdkSplashListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkSplashListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {

                WindmillSplashAd adInstance = new WindmillSplashAd(activity, this.getPackageName(), viewGroup, placementId, adInfo, adapterListener);
                adInstance.setAdBase(adConfig);
                adInstance.initSplashAd().loadAd();
        }
    }

}
