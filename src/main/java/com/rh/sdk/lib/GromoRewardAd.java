/*
 * Loads and shows a rewarded video through a GMRewardAd. initRewardAd builds the ad object and a
 * muted slot with bid notification on. loadAd then sends the request with rewardLoadCallback. When
 * a load succeeds and state.markFirstRequest() returns true, the ad is either shown at once or, in
 * auto-report mode, reported as ready through state.reportEvent and left for showLoadedAd.
 * Outcomes are recorded on the shared ChannelAdInfo as status, error tag or timestamped events,
 * and are forwarded to the SdkRewardListener when one is set.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * 激励视频
 */
public class GromoRewardAd extends BaseAdLoader<GromoRewardAd> implements ShowableAd<GromoRewardAd> {

    /**
     * Holds the adId constructor argument and is sent as the channel id in the ready report. The
     * packageName argument is not kept.
     */
    public String channel = "";

    /**
     * Used both to build the GMRewardAd and as the host for showRewardAd.
     */
    public Activity activity;
    /**
     * The callbacks read this without null checks. They are only handed to the SDK by loadAd after
     * it has confirmed adInfo is non-null, and initRewardAd also dereferences it.
     */
    public ChannelAdInfo adInfo;
    /**
     * May be null; every call on it is guarded, so a missing listener only silences notifications.
     */
    public SdkRewardListener sdkListener;
    /**
     * Anonymous callbacks pass this field to state.reportEvent, because inside them "this"
     * would be the callback, not the loader.
     */
    public GromoRewardAd self;

    /**
     * Nothing is built from the ad SDK here. Callers must run initRewardAd and then loadAd.
     */
    public GromoRewardAd(Activity activity, String packageName, String adId, ChannelAdInfo adInfo, SdkRewardListener listener) {
        this.activity = activity;
        this.channel = adId;
        this.adInfo = adInfo;
        this.sdkListener = listener;
        this.self = this;
    }

    /**
     * The three bidding notifications have no effect for this channel. They only return this so
     * calls can be chained.
     */
    @Override
    public GromoRewardAd notifyWin() {
        return this;
    }

    @Override
    public GromoRewardAd notifyLoss() {
        return this;
    }

    @Override
    public GromoRewardAd notifyLossPrice(int winPrice) {
        return this;
    }

    /**
     * Shows only in auto-report mode, pairing with the load callback, which in that mode reports
     * the ad as ready instead of showing it. If the ad is missing, not ready or adInfo is null,
     * nothing happens. The listener is attached just before showing so that show events reach
     * rewardListener.
     */
    @Override
    public GromoRewardAd showLoadedAd() {
        if (rewardAd != null && (adInfo != null) && adInfo.isAutoReport()) {
            if (rewardAd.isReady()) {
                rewardAd.setRewardAdListener(rewardListener);
                rewardAd.showRewardAd(activity);
            }
        }

        return this;
    }

    /**
     * Called after a load failure, a readiness failure, a show failure and a close.
     */
    public void destroyAd() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    /**
     * Created once by initRewardAd and reused by every later loadAd.
     */
    public GMRewardAd rewardAd;
    public GMAdSlotRewardVideo rewardSlot;

    /**
     * Repeated calls do nothing while rewardAd is set. rewardSlot is only built together with
     * rewardAd, so the two stay paired.
     */
    public GromoRewardAd initRewardAd() {
        if (null == rewardAd) {
            rewardAd = new GMRewardAd(activity, adInfo.getThirdAdsId());
            /**************************Gromo激励广告请求参数*********************************/
            rewardSlot = new GMAdSlotRewardVideo.Builder()
                    //激励视频是否是静音
                    .setMuted(true)
                    .setVolume(0f)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    //是否使用SurfaceView
                    .setUseSurfaceView(false)
                    // 设置为竞价模式
                    .setBidNotify(true)
                    .build();
        }

        return this;
    }

    /**
     * Call initRewardAd first. Without it rewardAd is null and the load ends with error 1004. An
     * empty third-party ads id ends with error 2002 and no request is sent.
     */
    public GromoRewardAd loadAd() {
        // Covers both a null adInfo and an id of null or length zero. When adInfo is null, only
        // the log records the failure.
        if (null == adInfo || TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            if (null != adInfo) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, "adId empty error"));
            }
            LogUtils.e(new CommonException(2002, (null == adInfo ? "" : adInfo.getSourceId()) + " " + "adId empty error"));
        } else if (rewardAd != null) {
            if (sdkListener != null) {
                sdkListener.onRequest(adInfo);
            }

            rewardAd.loadAd(rewardSlot, rewardLoadCallback);
        } else {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " " + "ad api object null"));
        }

        return this;
    }

    /**
     * Shared by every loadAd call on this loader. It updates adInfo and decides whether to show or
     * report the ad.
     */
    public final GMRewardedAdLoadCallback rewardLoadCallback = new GMRewardedAdLoadCallback() {
        @Override
        public void onRewardVideoAdLoad() {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdLoadSuccess");

            adInfo.setStatus(LoadState.LOADED);
            //记录事件
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));

            // If markFirstRequest returns false, the ad stays marked LOADED with its event
            // recorded, but it is neither shown nor reported and the listener gets no onLoaded.
            if (state.markFirstRequest()) {
                if ((rewardAd != null) && rewardAd.isReady()) {
                    // Non-auto mode shows at once. Auto mode only reports the ad as ready and
                    // waits for showLoadedAd.
                    if (!adInfo.isAutoReport()) {
                        if (sdkListener != null) {
                            sdkListener.onLoaded(adInfo);
                        }
                        rewardAd.setRewardAdListener(rewardListener);
                        rewardAd.showRewardAd(activity);
                    } else {
                        state.reportEvent(self, AdListenerHolder.EventFlag.IS_READ, 0L, adInfo.getSourceId() + "", channel, adInfo.getThirdAppId(), adInfo.getThirdAdsId());

                        if (sdkListener != null) {
                            sdkListener.onLoaded(adInfo);
                        }
                    }
                } else {
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "videoAd ready error"));
                    LogUtils.e(new CommonException(2004, adInfo.getSourceId() + "videoAd ready error"));

                    destroyAd();
                }
            }
        }

        @Override
        public void onRewardVideoCached() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onRewardVideoCached");
        }

        // The listener is not called on a load failure. The failure is visible only through adInfo
        // status, the tag built from the SDK code and message, and the recorded event.
        @Override
        public void onRewardVideoLoadFail(@NonNull AdError adError) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            // 记录事件
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));

            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdLoadError");
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", adError.code, String.format(" onVideoAdLoadError: on ad error, %d, %s", adError.code, adError.message)));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onVideoAdLoadError: on ad error, %d, %s", adError.code, adError.message)));

            destroyAd();
        }
    };

    /**
     * Only attached immediately before showRewardAd, in showLoadedAd or in the non-auto load path.
     */
    public final GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            // 记录事件
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));

            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPlayStart");
            if (sdkListener != null) {
                sdkListener.onExpose(adInfo);
            }
        }

        // Status is left unchanged and the listener is not told; only the tag and log record the
        // failure before the ad is released.
        @Override
        public void onRewardedAdShowFail(@NonNull AdError adError) {
            LogUtils.d("[" + adInfo.getSourceId() + "]" + "onRewardedAdShowFail");

            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", adError.code, String.format(" onRewardedAdShowFail: on ad error, %d, %s", adError.code, adError.message)));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onRewardedAdShowFail: on ad error, %d, %s", adError.code, adError.message)));

            destroyAd();
        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            //记录事件
            adInfo.getEvents().add(new AdEvent(4, System.currentTimeMillis()));

            LogUtils.d("[" + adInfo.getSourceId() + "]" + "onRewardAdRewarded");
            if (sdkListener != null) {
                sdkListener.onReward(adInfo);
            }
        }

        @Override
        public void onRewardClick() {
            LogUtils.d("[" + adInfo.getSourceId() + "]onAdClicked");
            if (sdkListener != null) {
                sdkListener.onClick(adInfo);
            }
        }

        // Skips, completion and video errors are only logged; no listener method runs for them.
        @Override
        public void onSkippedVideo() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onSkippedVideo");
        }

        @Override
        public void onRewardedAdClosed() {
            // onClose is delivered before destroyAd releases the ad.
            LogUtils.d("[" + adInfo.getSourceId() + "]" + "onRewardAdClosed");
            if (sdkListener != null) {
                sdkListener.onClose(adInfo);
            }

            destroyAd();
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onVideoComplete");
        }

        @Override
        public void onVideoError() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onVideoError");
        }
    };
}
