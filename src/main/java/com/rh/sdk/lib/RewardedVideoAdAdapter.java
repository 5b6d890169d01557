/*
 * Drives one channel rewarded video ad through the same creation, loading and settlement flow as
 * the interstitial adapter, and also implements ShowableAd. createAd posts a UI-thread task that
 * builds RewardedVideoAd by reflection with videoAdListener. load posts a task that calls loadAd,
 * so createAd must be called first. When a load succeeds outside bidding, adInfo's autoReport flag
 * decides whether the ad shows at once or is only reported as ready and left unshown.
 * videoAdListener records timed events on adInfo and forwards load, reward, show, exposure, click
 * and close to rewardListener.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.symetia.sdk.channel.wc11.Config;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.octopus.group.RewardedVideoAd;
import com.octopus.group.RewardedVideoAdListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RewardedVideoAdAdapter extends BaseAdLoader<RewardedVideoAdAdapter> implements ShowableAd<RewardedVideoAdAdapter> {
    public Activity activity;
    public ChannelAdInfo adInfo;
    public SdkRewardListener rewardListener;
    /**
     * Sent as the placement ID with the IS_READ event.
     */
    public String adUnitId = "";
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Lets the anonymous listener pass this adapter, as a ShowableAd, to state.reportEvent.
     */
    public RewardedVideoAdAdapter self;

    @Override
    public RewardedVideoAdAdapter notifyWin() {
        // Shows without checking isLoaded, unlike showLoadedAd.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.showAd(activity);
        }
        return this;
    }

    @Override
    public RewardedVideoAdAdapter notifyLoss() {
        if(rewardedVideoAd!=null){
            // Reports the priority at the head of state's list as the winning price.
            rewardedVideoAd.sendLossNotice(state.getTopPrice(),"","");
        }
        return this;
    }

    @Override
    public RewardedVideoAdAdapter notifyLossPrice(int lossPrice) {
        if(rewardedVideoAd!=null){
            rewardedVideoAd.sendLossNotice(lossPrice,"","");
        }
        return this;
    }

    /**
     * adUnitId is stored and later serves as the placement ID in reportEvent.
     */
    public RewardedVideoAdAdapter(Activity activity, String packageName, String adUnitId, ChannelAdInfo adInfo, SdkRewardListener listener) {
        // rewardedVideoAd stays null until the UI-thread task from createAd runs.
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adInfo = adInfo;
        this.rewardListener = listener;
        this.self = this;
    }

    public RewardedVideoAdAdapter load() {
        // Needs a non-empty third-party ads id, which serves as the channel ad ID. createAd must already
        // have posted its work, or the runnable records error 1004.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the UI task, so it sees an ad built by a createAd task posted
                    // before this one.
                    if (rewardedVideoAd != null) {
                        if (rewardListener != null) {
                            rewardListener.onRequest(adInfo);
                        }
                        rewardedVideoAd.loadAd();
                    } else {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "ad api object null"));
                        LogUtils.e(new CommonException(1004, adInfo.getSourceId() + "ad api object null"));
                    }
                }
            });
        } else {
            // An empty ads id fails at once, with code 2002 in the tag, and posts nothing.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        }

        return this;
    }

    public RewardedVideoAdAdapter createAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated createAd calls keep the first instance.
                if (rewardedVideoAd == null) {
                    try {
                        String className = String.format("%s.%s", Config.getPackageName(), "RewardedVideoAd");
                        // The channel class needs a (Context, String, RewardedVideoAdListener,
                        // long) constructor; the activity, ads id, listener and timeout go in that
                        // order.
                        Constructor<?> constructor = reflectConstructor(className, Context.class, String.class, RewardedVideoAdListener.class, long.class);
                        rewardedVideoAd = (RewardedVideoAd) constructor.newInstance(activity, adInfo.getThirdAdsId(), videoAdListener, adInfo.getTimeout());
                    } catch (ClassNotFoundException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                    } catch (NoSuchMethodException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                    } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                    }
                }
            }
        });
        return this;
    }

    /**
     * 已加载时直接展示广告
     */
    @Override
    public RewardedVideoAdAdapter showLoadedAd() {
        // Needs an ad that is both created and loaded; otherwise the call does nothing.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.showAd(activity);
        }
        return this;
    }

    /**
     * A field initializer, so it exists before createAd hands it to the channel constructor.
     */
    public RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardedVideoAdLoaded");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // In bidding, an eCPM of 90 becomes rank and priority 90, and the adapter joins
            // state's list to await notifyWin or notifyLoss.
            if (adInfo.getCategory() == level) {
                int ecpm = rewardedVideoAd.getECPM();
                adInfo.setRank(ecpm);
                setPriority(ecpm);
                state.addAd(RewardedVideoAdAdapter.this);
            } else {
                // Only the first loaded ad passes markFirstRequest. Without autoReport, it
                // notifies onLoaded and shows right away; with autoReport, it reports an IS_READ
                // event at price 0 and notifies onLoaded without showing.
                if (state.markFirstRequest()) {
                    if (!adInfo.isAutoReport()) {
                        if (rewardListener != null) rewardListener.onLoaded(adInfo);
                        rewardedVideoAd.showAd(activity);
                    } else {
                        state.reportEvent(self, AdListenerHolder.EventFlag.IS_READ, 0, adInfo.getSourceId() + "", adUnitId, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
                        if (rewardListener != null) rewardListener.onLoaded(adInfo);
                    }
                }
            }
        }

        @Override
        public void onRewarded() {
            // The reward event is stored on adInfo before rewardListener hears of it.
            adInfo.getEvents().add(new AdEvent(4, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardVerify");
            if (rewardListener != null) rewardListener.onReward(adInfo);
        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardedVideoAdClosed");
            if (rewardListener != null) rewardListener.onClose(adInfo);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int code) {
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardedVideoAdFailed");
            // Failure updates adInfo and the log only; rewardListener gets no callback.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 2002, code + "onRewardedVideoAdFailedToLoad"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format("[%s] onNoAD: on ad error, %s, %s", adInfo.getSourceId(), code, "onRewardedVideoAdFailedToLoad")));
        }

        @Override
        public void onRewardedVideoClick() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardedVideoClick");
            if (rewardListener != null) rewardListener.onClick(adInfo);
        }

        @Override
        public void onRewardedVideoAdShown() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardedVideoAdShown");
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            // Each show triggers onShow and then onExpose, in that order.
            if (rewardListener != null) rewardListener.onShow(adInfo);
            if (rewardListener != null) rewardListener.onExpose(adInfo);
        }
    };
}
