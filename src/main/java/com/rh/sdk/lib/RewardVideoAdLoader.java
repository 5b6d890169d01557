package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.InvocationTargetException;

/**
 * Loads a rewarded video through a channel SDK located by reflection and reports its lifecycle
 * both to adData (status, tag, events) and to an optional SdkRewardListener.
 */
public class RewardVideoAdLoader extends BaseAdLoader<RewardVideoAdLoader> implements ShowableAd<RewardVideoAdLoader> {
    public String channelPackage="",rewardExtra="";

    public ChannelAdInfo adData;
    public Activity activity;
    public TTAdNative adNative;
    public AdSlot adSlot;
    public SdkRewardListener sdkRewardListener;
    public TTRewardVideoAd rewardVideoAd;

    /**
     * Lets the anonymous listener below pass this loader to reportEvent, where "this" would be the
     * listener.
     */
    public RewardVideoAdLoader self;

    public RewardVideoAdLoader(Activity activity, String channelPackage, String rewardExtra, ChannelAdInfo adData, SdkRewardListener rewardListener) {
        this.activity=activity;
        this.channelPackage=channelPackage;
        this.rewardExtra=rewardExtra;
        this.adData=adData;
        this.sdkRewardListener=rewardListener;
        self=this;
        onInit();
    }

    /**
     * Bidding notifications are ignored. These methods only return this for chaining.
     */
    @Override
    public RewardVideoAdLoader notifyLossPrice(int price) {
        return this;
    }

    @Override
    public RewardVideoAdLoader notifyLoss() {
        return this;
    }

    @Override
    public RewardVideoAdLoader notifyWin() {
        return this;
    }

    /**
     * Runs only while adNative is null, so after one success later calls do nothing. On any caught
     * failure adData ends as LOAD_ERROR with code 2001. Other runtime exceptions are not caught
     * here.
     */
    public RewardVideoAdLoader initAdApi() {
        if (adNative == null) {
            try {
                DisplayMetrics metric = activity.getResources().getDisplayMetrics();
                // The SDK entry class is resolved under channelPackage, e.g. "pkg" gives
                // "pkg.TTAdSdk". The cast below only succeeds if that class yields the TTAdManager
                // type compiled against.
                String sdkName = String.format("%s.%s",channelPackage,"TTAdSdk");
                // getAdManager is static, so it is invoked with a null receiver.
                TTAdManager ttAdManager=(TTAdManager) reflectMethod(sdkName,"getAdManager").invoke(null);
                adNative= ttAdManager.createAdNative(activity);
                AdSlot.Builder builder=(AdSlot.Builder)reflectConstructor(
                        String.format("%s.%s",channelPackage,"AdSlot$Builder"), new Class[0]).newInstance();
                // The code id comes from getThirdAdsId. The accepted size is full width by half
                // height, e.g. 1080x2340 gives 1080x1170.
                adSlot=builder.setCodeId(adData.getThirdAdsId())
                        .setOrientation(1)
                        .setExpressViewAcceptedSize(metric.widthPixels,metric.heightPixels/2)
                        .build();
            } catch (ClassNotFoundException e) {
                onInit();
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId()+"",2001,"No channel package at present "+e.getMessage()));
            } catch (NoSuchMethodException e) {
                onInit();
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId()+"",2001,"Channel interface error "+e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                onInit();
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId()+"",2001,"unknown error "+e.getMessage()));
            }
        }
        return this;
    }

    /**
     * initAdApi must have run first, otherwise this fails with 1004. An empty code id is checked
     * before that and fails with 2002.
     */
    public RewardVideoAdLoader loadAd() {
        if (adData == null || TextUtils.isEmpty(adData.getThirdAdsId())) {
            onInit();
            if (adData != null) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId()+"",2002,"adId empty error"));
            }
            LogUtils.e(new CommonException(2002,
                    (adData == null ? "" : adData.getSourceId()) + " adId empty error"));
        } else if (adNative != null) {
            // onRequest fires before the request is sent, so it precedes every load callback.
            if (sdkRewardListener!=null) sdkRewardListener.onRequest(this.adData);
            adNative.loadRewardVideoAd(adSlot, ttRewardListener);
        } else {
            onInit();
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId()+"",1004,"ad api object null"));
            LogUtils.e(new CommonException(1004,
                    adData.getSourceId() + "ad api object null"));
        }
        return this;
    }

    @Override
    public RewardVideoAdLoader showLoadedAd() {
        if (rewardVideoAd!=null && adData!=null && adData.isAutoReport()) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
        return this;
    }

    public final TTAdNative.RewardVideoAdListener ttRewardListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtils.d("[" + adData.getSourceId() + "] onRewardVideoAdLoad");
            // A null ad is ignored, and adData keeps whatever status it had.
            if (ad == null) return;
            rewardVideoAd = ad;
            // Registered before any show call so that show, click and reward events are not
            // missed.
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.d("[" + adData.getSourceId() + "] onAdShow");
                    adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
                    if (sdkRewardListener!=null) sdkRewardListener.onShow(adData);
                    // A single show is reported to the listener twice, as show and as exposure.
                    if (sdkRewardListener!=null) sdkRewardListener.onExpose(adData);
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtils.d("[" + adData.getSourceId() + "] onAdVideoBarClick");
                    if (sdkRewardListener!=null) sdkRewardListener.onClick(adData);
                }

                @Override
                public void onAdClose() {
                    LogUtils.d("[" + adData.getSourceId() + "] onAdClose");
                    if (sdkRewardListener!=null) sdkRewardListener.onClose(adData);
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.d("[" + adData.getSourceId() + "] onVideoComplete");
                    if (sdkRewardListener!=null) sdkRewardListener.onComplete(adData);
                }

                @Override
                public void onVideoError() {
                    LogUtils.d("[" + adData.getSourceId() + "] onVideoError");
                    adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adData.setStatus(LoadState.LOAD_ERROR);
                    // The tag carries 3002, while the logged exception uses 2002.
                    adData.setTag(ErrorString.error(adData.getSourceId()+"", 3002,"sdk video error"));
                    LogUtils.e(new CommonException(2002,
                            adData.getSourceId() + String.format(" onError: on ad error, %d, %s", 3002, "sdk video error")));
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                    // A reward that failed verification is not paid.
                    if (!b) return;
                    adData.getEvents().add(new AdEvent(4, System.currentTimeMillis()));
                    LogUtils.d("[" + adData.getSourceId() + "] onRewardVerify");
                    if (sdkRewardListener!=null) sdkRewardListener.onReward(adData);
                }

                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle) {
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.d("[" + adData.getSourceId() + "] onSkippedVideo");
                    // A skip is reported to the listener as a close.
                    if (sdkRewardListener!=null) sdkRewardListener.onClose(adData);
                }
            });
            adData.setStatus(LoadState.LOADED);
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // Only the caller that marks the container's first request reports or shows. For
            // others the ad stays LOADED with event 7 recorded and nothing else happens.
            if (state.markFirstRequest()){
                if (adData.isAutoReport()){
                    // The expiration timestamp is handed to the container. The ad is then left for
                    // showLoadedAd.
                    state.reportEvent(self, AdListenerHolder.EventFlag.TIME,
                            ad.getExpirationTimestamp(), "" + adData.getSourceId(),
                            rewardExtra,
                            adData.getThirdAppId(), adData.getThirdAdsId());
                    if (sdkRewardListener!=null) sdkRewardListener.onLoaded(adData);
                }else {
                    if (sdkRewardListener!=null) sdkRewardListener.onLoaded(adData);
                    // Non-auto-report ads are shown as soon as they load, after onLoaded.
                    ad.showRewardVideoAd(activity);
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            // The tag keeps the SDK's own code and message. The logged exception always uses 2002.
            // The listener is not told.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId()+"", code, message));
            LogUtils.e(new CommonException(2002,
                    adData.getSourceId() + String.format(" onError: on ad error, %d, %s", code, message)));
        }

        @Override
        public void onRewardVideoCached() {
            LogUtils.d("[" + adData.getSourceId() + "]onRewardVideoCached");
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            LogUtils.d("[" + adData.getSourceId() + "] onRewardVideoCached");
        }
    };

    // Empty hook, called on construction and on every load failure.
    public final void onInit() {

    }
}
