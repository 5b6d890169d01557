package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

/**
 * Adapter for a WindMill rewarded video. Call createRewardAd before load. While no WMRewardAd
 * exists, including after destroy, load reports error 1004.
 */
public class RewardAdAdapter extends BaseAdLoader<RewardAdAdapter>
        implements ShowableAd<RewardAdAdapter> {

    public Activity activity;
    public String codeId = "";
    public WMRewardAd rewardAd;
    public SdkRewardListener rewardCallback;
    public ChannelAdInfo adInfo;
    /**
     * Refers to the adapter itself, so the anonymous listener (where this is the listener) can
     * pass the adapter to state.reportEvent.
     */
    public RewardAdAdapter self;

    public RewardAdAdapter(Activity activity,
                           String ignore,
                           String codeId,
                           ChannelAdInfo adInfo,
                           SdkRewardListener callback) {
        this.activity = activity;
        this.codeId = codeId;
        this.adInfo = adInfo;
        this.rewardCallback = callback;
        this.self = this;
    }

    /**
     * Needs adInfo with a non-empty third-party ads id, which is used as the placement id. An empty one
     * marks the ad LOAD_ERROR with code 2002. onRequest fires only when a load actually starts.
     */
    public RewardAdAdapter load() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            if (rewardAd != null) {
                if (rewardCallback != null) {
                    rewardCallback.onRequest(adInfo);
                }
                rewardAd.loadAd();
            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId()
                        + " ad api object null"));
            }
        } else {
            if (adInfo != null) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, "adId empty error"));
            }
            LogUtils.e(new CommonException(2002, (adInfo == null ? "" : adInfo.getSourceId())
                    + " adId empty error"));
        }
        return this;
    }

    /**
     * Builds the SDK object once, and later calls keep it until destroy clears it. The listener is
     * attached here, so every load result reaches rewardListener.
     */
    public RewardAdAdapter createRewardAd() {
        if (this.rewardAd == null) {
            this.rewardAd = new WMRewardAd(
                    this.activity,
                    new WMRewardAdRequest(adInfo.getThirdAdsId(), "0", null));
            this.rewardAd.setRewardedAdListener(rewardListener);
        }
        return this;
    }

    @Override
    public RewardAdAdapter notifyLossPrice(int which) {
        return this;
    }

    @Override
    public RewardAdAdapter notifyWin() {
        return this;
    }

    @Override
    public RewardAdAdapter notifyLoss() {
        return this;
    }

    /**
     * Shows only in auto-report mode. Otherwise the ad is already shown in onVideoAdLoadSuccess,
     * and this call does nothing.
     */
    @Override
    public RewardAdAdapter showLoadedAd() {
        if (this.rewardAd != null && adInfo != null && adInfo.isAutoReport()) {
            this.rewardAd.show(this.activity, null);
        }
        return this;
    }

    /**
     * Clearing the field makes the next load fail with 1004 until createRewardAd builds a new
     * instance. A second call does nothing.
     */
    public final void destroy() {
        if (this.rewardAd != null) {
            this.rewardAd.destroy();
            this.rewardAd = null;
        }
    }

    public final WMRewardAdListener rewardListener = new WMRewardAdListener() {
        @Override
        public void onVideoAdPlayStart(AdInfo info) {
            adInfo.getEvents().add(new AdEvent(2,
                    System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPlayStart");
            if (rewardCallback != null) {
                rewardCallback.onExpose(adInfo);
            }
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo info) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPlayEnd");
            if (rewardCallback != null) {
                rewardCallback.onComplete(adInfo);
            }
        }

        @Override
        public void onVideoAdPlayError(WindMillError windMillError, String msg) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPlayError");
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(),
                    windMillError.getErrorCode(),
                    String.format(" onRewardAdPlayError: on ad error, %d, %s",
                            windMillError.getErrorCode(), windMillError.getMessage())));
            LogUtils.e(new CommonException(2002,
                    adInfo.getSourceId()
                            + String.format(" onRewardAdPlayError: on ad error, %d, %s",
                            windMillError.getErrorCode(), windMillError.getMessage())));
            // A playback error releases the ad but calls no method on rewardCallback. The failure
            // shows only in the tag and the log.
            destroy();

        }

        @Override
        public void onVideoAdClicked(AdInfo info) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onAdClicked");
            if (rewardCallback != null) {
                rewardCallback.onClick(adInfo);
            }
        }

        @Override
        public void onVideoAdClosed(AdInfo info) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdClosed");
            if (rewardCallback != null) {
                rewardCallback.onClose(adInfo);
            }
            destroy();
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdLoadSuccess");
            adInfo.setStatus(LoadState.LOADED);
            // Events carry the time in milliseconds. The same code is used by the other adapters
            // for a load success.
            adInfo.getEvents().add(new AdEvent(7,
                    System.currentTimeMillis()));
            // When markFirstRequest returns false, the load is only recorded in status and events.
            // Nothing is shown, reported or called back.
            if (state.markFirstRequest()) {
                if (rewardAd != null && rewardAd.isReady()) {
                    // Without auto-report, the ad is shown right after onLoaded. With auto-report,
                    // IS_READ is reported and showing is left to showLoadedAd.
                    if (!adInfo.isAutoReport()) {
                        if (rewardCallback != null) {
                            rewardCallback.onLoaded(adInfo);
                        }
                        rewardAd.show(activity, null);
                    } else {
                        state.reportEvent(self, AdListenerHolder.EventFlag.IS_READ,
                                0, "" + adInfo.getSourceId(), codeId,
                                adInfo.getThirdAppId(), adInfo.getThirdAdsId());
                        if (rewardCallback != null) {
                            rewardCallback.onLoaded(adInfo);
                        }
                    }
                } else {
                    // A load success without a ready ad counts as a load failure, and the SDK
                    // object is released.
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "videoAd ready error"));
                    LogUtils.e(new CommonException(2004, adInfo.getSourceId()
                            + "videoAd ready error"));
                    destroy();
                }
            }
        }

        @Override
        public void onVideoAdLoadError(WindMillError windMillError, String msg) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5,
                    System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdLoadError");
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(),
                    windMillError.getErrorCode(),
                    String.format(" onVideoAdLoadError: on ad error, %d, %s",
                            windMillError.getErrorCode(), windMillError.getMessage())));
            LogUtils.e(new CommonException(2002,
                    adInfo.getSourceId()
                            + String.format(" onVideoAdLoadError: on ad error, %d, %s",
                            windMillError.getErrorCode(), windMillError.getMessage())));
            destroy();
        }

        @Override
        public void onVideoRewarded(AdInfo info, WMRewardInfo rewardInfo) {
            adInfo.getEvents().add(new AdEvent(4,
                    System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdRewarded");
            // The reward event is recorded even when no reward was granted. onReward fires only
            // when isReward is true.
            if (rewardInfo.isReward() && rewardCallback != null) {
                rewardCallback.onReward(adInfo);
            }

        }
    };
}
