/*
 * Adapts one OWRewardedAd placement to the SDK's channel model. createAd builds the third-party
 * object and loadAd starts it; adListener then turns its callbacks into LoadState changes and
 * AdEvent records on adInfo before forwarding them to the SdkRewardListener. Recorded event types
 * are 2 on show, 7 on ready, 4 on a completed reward and 5 on an SDK error, added to the same
 * per-channel lists that AdRequestHelper's pool reports serialise. Bidding notifications do
 * nothing, and the third-party object is destroyed on close or error.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * The type parameter lets each builder-style method return self for chaining, as in
 * createAd().loadAd().
 */
public class RewardVideoAd extends BaseAdLoader<RewardVideoAd> implements ShowableAd<RewardVideoAd> {

    public Activity activity;
    public ChannelAdInfo adInfo;
    /**
     * Kept because inside adListener `this` is the anonymous listener, while state.reportEvent
     * needs the loader itself.
     */
    public RewardVideoAd self;
    /**
     * Passed to state.reportEvent when the ad becomes ready in auto-report mode.
     */
    public String extraInfo = "";
    public SdkRewardListener rewardListener;
    public OWRewardedAd rewardedAd;

    public RewardVideoAd(Activity activity, String packageName, String extraInfo, ChannelAdInfo adInfo, SdkRewardListener loadListener) {
        this.activity = activity;
        this.extraInfo = extraInfo;
        this.adInfo = adInfo;
        this.rewardListener = loadListener;
        self = this;
    }

    /**
     * Builds the underlying ad at most once, using adInfo.getThirdAdsId() as its id. It must run
     * before loadAd; otherwise loadAd records error 1004 on adInfo.
     */
    public RewardVideoAd createAd() {
        if (rewardedAd == null) {
            // adListener is a field initialiser, so it already exists by the time this runs after
            // construction.
            rewardedAd = new OWRewardedAd(activity,  adInfo.getThirdAdsId(), adListener);
        }

        return self;
    }

    /**
     * An empty third-party ads id is recorded as LOAD_ERROR with code 2002. Otherwise onRequest is reported
     * before the load starts.
     */
    public RewardVideoAd loadAd() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            if (rewardedAd != null) {
                if(rewardListener != null){
                    // onRequest fires before loading starts, so the listener sees the request even
                    // if the load later fails through onSdkError.
                    rewardListener.onRequest(adInfo);
                }
                rewardedAd.loadAd();
            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
            }
        } else {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        }

        return self;
    }

    @Override
    public RewardVideoAd showLoadedAd() {

        // Showing needs auto-report mode and a ready ad. Without auto-report, onAdReady has
        // already shown the ad, so this call then does nothing.
        if (rewardedAd != null && adInfo != null && adInfo.isAutoReport() && rewardedAd.isReady()) {
            rewardedAd.show(activity);
        }

        return self;
    }

    /**
     * Win and loss notices are accepted for the bidding flow but change nothing here.
     */
    @Override
    public RewardVideoAd notifyWin() {
        return self;
    }

    @Override
    public RewardVideoAd notifyLossPrice(int price) {
        return self;
    }

    @Override
    public RewardVideoAd notifyLoss() {
        return self;
    }

    public void destroy() {
        if (rewardedAd != null) {
            rewardedAd.destory();
        }
    }

    public final OWRewardedAdListener adListener = new OWRewardedAdListener() {
        @Override
        public void onAdShow(String tag) {
            // Type 2 is recorded before onExpose, so the event list is already complete when the
            // listener reads it.
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onAdExpose");
            if (rewardListener != null) {
                rewardListener.onExpose(adInfo);
            }
        }

        @Override
        public void onAdReady() {
            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onADLoaded");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // Status and event 7 are recorded on every ready callback, but the rest runs only when
            // state.markFirstRequest() returns true.
            if (state.markFirstRequest()) {
                if (rewardedAd != null) {
                    // Without auto-report the ad is shown as soon as it is ready. With it,
                    // readiness is reported and showing waits for showLoadedAd.
                    if(!adInfo.isAutoReport()) {
                        if (rewardListener != null) {
                            rewardListener.onLoaded(adInfo);
                        }
                        rewardedAd.show(activity);
                    } else {
                        // 上报第三方广告源自统计日志
                        state.reportEvent(self, AdListenerHolder.EventFlag.IS_READ, 0L, adInfo.getSourceId() + "", extraInfo, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
                        if (rewardListener != null) {
                            rewardListener.onLoaded(adInfo);
                        }
                    }
                } else {
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "videoAd ready error"));
                    LogUtils.e(new CommonException(2004, adInfo.getSourceId() + "videoAd ready error"));
                    destroy();
                }
            }
        }

        @Override
        public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String message) {
            // Only a video played out earns the reward; a skip or an error does not.
            if (onewayAdCloseType != OnewayAdCloseType.COMPLETED) {
                return;
            }
            adInfo.getEvents().add(new AdEvent(4, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onReward");
            if (rewardListener != null) {
                rewardListener.onReward(adInfo);
            }

        }

        @Override
        public void onAdClick(String tag) {

            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onAdClick");
            if (rewardListener != null) {
                rewardListener.onClick(adInfo);
            }
        }

        @Override
        public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {

            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onAdClose");
            if (rewardListener != null) {
                rewardListener.onClose(adInfo);
            }
            // destroy runs after the listener's onClose, so the listener still acts before the
            // third-party ad is released.
            destroy();
        }

        @Override
        public void onSdkError(OnewaySdkError error, String message) {
            // An SDK error marks the channel LOAD_ERROR with code 3002 in its tag and releases the
            // ad. No listener method is called.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onVideoError");
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 3002, error + ": " + message));
            LogUtils.e(new CommonException(3002, adInfo.getSourceId() + " " + error + ": " + message));
            destroy();
        }
    };
}
