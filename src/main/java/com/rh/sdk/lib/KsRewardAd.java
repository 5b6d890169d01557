package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class KsRewardAd extends BaseAdLoader<KsRewardAd> implements ShowableAd<KsRewardAd> {

    public Activity activity;
    public ChannelAdInfo adInfo;
    public SdkRewardListener sdkListener;
    public KsRewardAd self;
    /**
     * Base package of the ad SDK, whose classes are resolved by reflection. For example,
     * "com.kwad.sdk" resolves "com.kwad.sdk.api.KsAdSDK" and "com.kwad.sdk.api.KsScene$Builder".
     */
    public String sdkPackage = "";
    public String adId = "";

    public KsRewardAd(Activity activity, String sdkType, String adId, ChannelAdInfo obj, SdkRewardListener listener) {
        this.activity = activity;
        this.sdkPackage = sdkType;
        this.adId = adId;
        this.adInfo = obj;
        this.sdkListener = listener;
        this.self = this;

        // destroyAd has an empty body, so this call and every later call release nothing.
        destroyAd();
    }

    /**
     * Reports this ad's own eCPM with the reporter's loss price, then shows the ad immediately.
     */
    @Override
    public KsRewardAd notifyWin() {
        if (rewardVideoAd != null) {
            rewardVideoAd.setBidEcpm(rewardVideoAd.getECPM(), state.getSecondPrice());
            rewardVideoAd.showRewardVideoAd(activity, null);
        }

        return this;
    }

    /**
     * Reports the reporter's win price and loss price. The ad is not shown.
     */
    @Override
    public KsRewardAd notifyLoss() {
        if (rewardVideoAd != null) {
            rewardVideoAd.setBidEcpm(state.getTopPrice(), state.getSecondPrice());
        }
        return this;
    }

    @Override
    public KsRewardAd notifyLossPrice(int winPrice) {
        if (rewardVideoAd != null) {
            rewardVideoAd.setBidEcpm(winPrice, state.getTopPrice());
        }

        return this;
    }

    /**
     * Only auto-report ads are shown here. Unlike the other loader, readiness is not checked
     * again.
     */
    @Override
    public KsRewardAd showLoadedAd() {
        if (rewardVideoAd != null && (adInfo != null) && adInfo.isAutoReport()) {
            rewardVideoAd.showRewardVideoAd(activity, null);
        }

        return this;
    }

    public final void destroyAd() {
    }

    public KsLoadManager loadManager;

    /**
     * getLoadManager is static, so it is invoked with a null receiver. The manager is looked up
     * only once. Any reflection failure leaves loadManager null and marks error 2001, and loadAd
     * then reports error 1004.
     */
    public KsRewardAd initLoadManager() {
        if (null == loadManager) {
            try {
                Method getLoadManager =  reflectMethod(String.format("%s.%s", sdkPackage, "api.KsAdSDK"), "getLoadManager");

                loadManager = (KsLoadManager) getLoadManager.invoke(null);
            } catch (ClassNotFoundException e) {
                destroyAd();

                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            } catch (NoSuchMethodException e) {
                destroyAd();

                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                destroyAd();

                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            }
        }

        return this;
    }

    public KsRewardVideoAd rewardVideoAd;

    /**
     * Call initLoadManager first. An empty third-party ads id ends with error 2002 and no request is sent.
     */
    public KsRewardAd loadAd() {
        if (null == adInfo || TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            destroyAd();

            if (null != adInfo) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, "adId empty error"));
            }
            LogUtils.e(new CommonException(2002, (null == adInfo ? "" : adInfo.getSourceId()) + " " + "adId empty error"));
        } else if (loadManager != null) {
            try {
                // The constructor is looked up with primitive long.class. newInstance unboxes the
                // Long argument to fit it.
                Constructor<?> sceneBuilder = reflectConstructor(String.format("%s.%s", sdkPackage, "api.KsScene$Builder"), long.class);

                // The third-party ads id must parse as a long, for example "123456" becomes the scene's
                // position id 123456L.
                KsScene scene = ((KsScene.Builder) sceneBuilder.newInstance(Long.valueOf(adInfo.getThirdAdsId()))).build();

                // onRequest is sent only after the scene is built, so a reflection failure never
                // reports a request.
                if (sdkListener != null) {
                    sdkListener.onRequest(adInfo);
                }

                loadManager.loadRewardVideoAd(scene, rewardVideoListener);
            } catch (ClassNotFoundException e) {
                destroyAd();

                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " " + "No channel package at present " + e.getMessage()));
            } catch (NoSuchMethodException e) {
                destroyAd();

                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " " + "Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | NumberFormatException e) {
                destroyAd();

                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " " + "unknown error " + e.getMessage()));
            } catch (InstantiationException e) {
                destroyAd();

                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "class init error " + e.getMessage()));
            }
        } else {
            destroyAd();

            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " " + "ad api object null"));
        }

        return this;
    }

    public final KsLoadManager.RewardVideoAdListener rewardVideoListener = new KsLoadManager.RewardVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            destroyAd();

            adInfo.setStatus(LoadState.LOAD_ERROR);
            // 记录事件
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));

            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", code, msg));
            LogUtils.e(new CommonException(2002, String.format(" [%s] onError: on ad error, %d, %s", adInfo.getSourceId(), code, msg)));
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardVideoAdLoad");
            // A null or empty list changes nothing, and the status keeps its previous value. Only
            // the first ad in the list is used.
            if (null != list && list.size() > 0) {
                rewardVideoAd = list.get(0);

                if ((rewardVideoAd != null) && rewardVideoAd.isAdEnable()) {
                    // The interaction listener is attached before either show path (notifyWin,
                    // showLoadedAd or the immediate show below) can run.
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.d("[" + adInfo.getSourceId() + "]onAdClicked");
                            if (sdkListener != null) {
                                sdkListener.onClick(adInfo);
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.d("[" + adInfo.getSourceId() + "]onPageDismiss");
                            if (sdkListener != null) {
                                sdkListener.onClose(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.d("[" + adInfo.getSourceId() + "] onVideoPlayError");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // 记录事件
                            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));

                            LogUtils.d("[" + adInfo.getSourceId() + "] onVideoPlayStart");
                            if (sdkListener != null) {
                                sdkListener.onExpose(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.d("[" + adInfo.getSourceId() + "] onVideoPlayEnd");
                            if (sdkListener != null) {
                                sdkListener.onComplete(adInfo);
                            }
                        }

                        @Override
                        public void onVideoSkipToEnd(long duration) {
                            LogUtils.d("[" + adInfo.getSourceId() + "] onVideoSkipToEnd");
                        }

                        @Override
                        public void onRewardVerify() {
                            //记录事件
                            adInfo.getEvents().add(new AdEvent(4, System.currentTimeMillis()));

                            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardVerify");
                            if (sdkListener != null) {
                                sdkListener.onReward(adInfo);
                            }
                        }

                        @Override
                        public void onExtraRewardVerify(int rewardAmount) {
                        }

                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        }
                    });

                    // Status and event 7 are set whether or not this loader ends up showing the
                    // ad.
                    adInfo.setStatus(LoadState.LOADED);
                    //记录事件
                    adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));

                    //优先级处理
                    if (adInfo.getCategory() == level) {
                        // Bidding path. The eCPM becomes both rank and priority, and the ad goes
                        // to the reporter without being shown. Showing waits for notifyWin or
                        // showLoadedAd.
                        int ecpm = rewardVideoAd.getECPM();
                        adInfo.setRank(ecpm);

                        setPriority(ecpm);

                        state.addAd(KsRewardAd.this);
                    } else if (state.markFirstRequest()) {
                        if (!adInfo.isAutoReport()) {
                            if (sdkListener != null) {
                                sdkListener.onLoaded(adInfo);
                            }
                            // onLoaded reaches the listener before the ad is shown.
                            rewardVideoAd.showRewardVideoAd(activity, null);
                        } else {
                            state.reportEvent(self, AdListenerHolder.EventFlag.IS_READ, 0L, adInfo.getSourceId() + "", adId, adInfo.getThirdAppId(), adInfo.getThirdAdsId());

                            if (sdkListener != null) {
                                sdkListener.onLoaded(adInfo);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            LogUtils.d(String.format("[%s] onRequestResult:adNumber=%d", adInfo.getSourceId(), list == null ? 0 : list.size()));
        }
    };
}
