/*
 * Adapts channel 11's ad SDK, reached through the com.octopus.group package, to the shared
 * ChannelAdapter contract. init posts SDK start-up to the UI thread, where OctopusGroup is loaded
 * reflectively. Success is recorded in the volatile isInit flag, and failure is recorded in the
 * ChannelAdInfo. Each ad method first calls awaitInit, which polls that flag for up to about two
 * seconds. It then either marks the ChannelAdInfo LOAD_ERROR with code 1002, or builds the
 * format's loader, attaches the AdBase and starts the load. Results reach the caller only through
 * the ChannelAdInfo and the cast listener.
 */
package com.symetia.sdk.channel.wc11;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.DeviceUtils;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.octopus.group.OctopusCustomController;
import com.octopus.group.OctopusGroup;
import com.rh.sdk.lib.InterstitialAdAdapter;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.RewardedVideoAdAdapter;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.SplashAdLoader;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.OctopusFeedAdLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 实现类
 * 此类中具体实现代码
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements OctoPusInterface {
    private final static String TAG = BudgetImpl.class.getName();

    /**
     * Volatile because the UI-thread runnable in init writes it and ad requests on other threads
     * read it in awaitInit.
     */
    private volatile boolean isInit = false;

    /**
     * The four identity getters only return Config constants. getChannel's "11" appears in log
     * messages, and getPackageName also prefixes the reflectively loaded class name and is handed
     * to every loader.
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
     * Returns at once. Activity.runOnUiThread runs the body immediately only when called on the UI
     * thread and otherwise queues it, so isInit may still be false here and ad requests rely on
     * awaitInit.
     */
    @Override
    public BudgetImpl init(AdBase adBase, final Activity context, String placementId, final ChannelAdInfo adBean) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an adBean or a third-party app id nothing is started and isInit stays
                // false, so every later ad request fails with 1002 once the wait ends.
                if (adBean != null && !TextUtils.isEmpty(adBean.getThirdAppId())) {
                    try {
                        // With Config's package name this gives "com.octopus.group.OctopusGroup".
                        // Class.forName throws ClassNotFoundException when that class is not on
                        // the classpath, and the first catch turns this into a LOAD_ERROR.
                        String className = String.format("%s.%s", getPackageName(), "OctopusGroup");
                        Class.forName(className);
                        String deviceId;
                        // Device id preference: the OAID when AdConfig.deviceInfo has a non-empty
                        // one, otherwise that object's Android ID, and only when deviceInfo is
                        // null an Android ID read through DeviceUtils.
                        if (AdConfig.deviceInfo != null && !TextUtils.isEmpty(AdConfig.deviceInfo.getOaId())) {
                            deviceId = AdConfig.deviceInfo.getOaId();
                        } else {
                            deviceId = AdConfig.deviceInfo != null ? AdConfig.deviceInfo.getAndroidId() : new DeviceUtils(context).getAndroidId();
                        }
                        Class customControllerClass = Class.forName("com.octopus.group.OctopusCustomController");
                        // The lookup needs a static init taking exactly (Context, String,
                        // OctopusCustomController, String). Any other signature raises
                        // NoSuchMethodException, which is handled below.
                        Method method = getStaticMethod(className, "init", Context.class, String.class, customControllerClass, String.class);
                        // Every override returns the superclass answer, so this controller behaves
                        // like the default one. A different return value in any of them changes
                        // what the controller reports to the SDK.
                        OctopusCustomController octopusCustomController = new OctopusCustomController() {
                            @Override
                            public boolean isCanUseWifiState() {
                                return super.isCanUseWifiState();
                            }

                            @Override
                            public boolean isCanUseGaid() {
                                return super.isCanUseGaid();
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
                            public boolean isCanUseOaid() {
                                return super.isCanUseOaid();
                            }
                        };
                        // The null receiver fits a static method. An exception thrown inside the
                        // SDK's init arrives wrapped in InvocationTargetException.
                        method.invoke(null, context, adBean.getThirdAppId(), octopusCustomController, deviceId);
                        OctopusGroup.setDownloadDirect(false);
                        adBean.setSdkVersion(Config.getPackageVersion());
                        // Set last, so threads polling in awaitInit see true only after the
                        // description is filled in.
                        isInit = true;
                    } catch (ClassNotFoundException e) {
                        // Each catch marks adBean LOAD_ERROR and tags it with code 2001 and the
                        // reason. This makes the failure visible to whoever reads the description,
                        // even though init has already returned.
                        adBean.setStatus(LoadState.LOAD_ERROR);
                        adBean.setTag(ErrorString.error("" + adBean.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, getSdkName() + " No channel package at present " + e.getMessage()));
                        isInit = false;
                    } catch (NoSuchMethodException e) {
                        adBean.setStatus(LoadState.LOAD_ERROR);
                        adBean.setTag(ErrorString.error("" + adBean.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, getSdkName() + " Channel interface error " + e.getMessage()));
                        isInit = false;
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        adBean.setStatus(LoadState.LOAD_ERROR);
                        adBean.setTag(ErrorString.error("" + adBean.getSourceId(), 2001, "unknown error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, getSdkName() + " unknown error " + e.getMessage()));
                        isInit = false;
                    }
                } else {
                    // adBean may be null on this path, so the failure is only logged and nothing
                    // is marked.
                    LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
                    isInit = false;
                }
            }
        });
        return this;
    }

    /**
     * 检查是否初始化完成，同步阻塞
     */
    private synchronized void awaitInit() {
        // synchronized makes concurrent ad requests wait one after another. Once isInit is true,
        // each later caller passes this check and returns without sleeping.
        if (!isInit) {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            // Polls every 10 ms until the flag turns true or more than 2000 ms have passed. For
            // example, if init finishes 350 ms after the first check, the loop ends on the next
            // check, near 360 ms. If this is called on the UI thread while init's runnable is
            // still queued there, that runnable cannot run during the wait, so the wait ends only
            // at the limit.
            while (!isInit && endTime - startTime <= 2000) {
                try {
                    Thread.sleep(10);
                    endTime = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    // An interrupt is printed and the wait continues. endTime is not refreshed in
                    // that pass, so it is recomputed after the next sleep.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 信息流广告
     */
    @Override
    public void feedAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        // May block the calling thread for about two seconds before anything else happens.
        awaitInit();
        SdkFeedListener adapterListener = null;
        if (listener != null) {
            // A listener of any other type throws ClassCastException here. A null listener stays
            // null and is passed on as null.
            adapterListener = (SdkFeedListener) listener;
        }
        // Checked again because awaitInit can return on timeout with isInit still false.
        if (!isInit) {
            // The failure is recorded only in adInfo and the log, and no listener method is called
            // here, so adInfo must not be null.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {

                // Needs adBase.getConfig() to be non-null, because the ad count comes from the
                // strategy.
                OctopusFeedAdLoader adLoader = new OctopusFeedAdLoader(activity, this.getPackageName(), placementId, adInfo, adBase.getConfig().getAdCount(), adapterListener);
                adLoader.setAdBase(adBase);
                adLoader.createNativeAd().loadAd();
        }
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        // Same flow as feedAd, but the interstitial loader takes no ad count and so needs no
        // config from adBase.
        awaitInit();
        SdkInterstitialListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkInterstitialListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {

                InterstitialAdAdapter adLoader = new InterstitialAdAdapter(activity, this.getPackageName(), placementId, adInfo, adapterListener);
                adLoader.setAdBase(adBase);
                adLoader.createAd().load();
        }
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        // Same wait, cast and failure marking as feedAd, with the listener cast to
        // SdkRewardListener.
        awaitInit();
        SdkRewardListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkRewardListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format("sdk init error [%s]", getChannel())));
        } else {

                RewardedVideoAdAdapter adLoader = new RewardedVideoAdAdapter(activity, this.getPackageName(), placementId, adInfo, adapterListener);
                adLoader.setAdBase(adBase);
                adLoader.createAd().load();
        }

    }

    @Override
    public void splashAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String placementId, ChannelAdInfo adInfo, AdEventListener listener) {
        awaitInit();
        SdkSplashListener adapterListener = null;
        if (listener != null) {
            adapterListener = (SdkSplashListener) listener;
        }
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + String.format(" sdk init error [%s]", getChannel())));
        } else {

                // Splash is the only channel 11 format that hands viewGroup to its loader; the
                // other three formats ignore it.
                SplashAdLoader adLoader = new SplashAdLoader(activity, this.getPackageName(), viewGroup, placementId, adInfo, adapterListener);
                adLoader.setAdBase(adBase);
                adLoader.createSplashAd().loadAd();
        }
    }

}
