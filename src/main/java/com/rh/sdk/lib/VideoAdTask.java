/*
 * Runs one reward video request that can take part in a price bid. initRequest() builds the
 * request parameters and the request object, loadAd() validates the entry and invokes the request,
 * and loadListener then handles the result. When the entry's category equals level, the ad's eCPM
 * becomes its rank and priority, and the task is handed to state, which later calls notifyWin,
 * notifyLoss or notifyLossPrice. Other entries follow a first-request path that either shows the
 * ad at once or keeps it for showLoadedAd(). rewardVideoListener turns playback callbacks into
 * adItem events and listener calls.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;

/**
 * description ：bid task
 */
public class VideoAdTask extends BaseAdLoader<VideoAdTask> implements ShowableAd<VideoAdTask> {
    /**
     * Only passed to state.reportEvent on an auto-report load; the request itself uses the
     * third-party ads id.
     */
    public String slotId = "";
    public Activity activity;
    public ChannelAdInfo adItem;
    public SdkRewardListener rewardListener;
    /**
     * Lets the anonymous listeners hand the task itself, not the listener object, to
     * state.reportEvent.
     */
    public VideoAdTask selfRef;
    /**
     * Built by initRequest() together with adRequest, and reused by every loadAd() call.
     */
    public AdRequestParam adRequestParam;
    public IMultiAdRequest adRequest;
    /**
     * Filled by onADLoaded and left null on failures, so every method that uses it checks for null
     * first.
     */
    public IMultiAdObject adObject;


    /**
     * packageName is accepted but not stored.
     */
    public VideoAdTask(Activity activity, String packageName, String slotId, ChannelAdInfo adItem, SdkRewardListener rewardListener) {
        this.activity = activity;
        this.slotId = slotId;
        this.adItem = adItem;
        this.rewardListener = rewardListener;
        this.selfRef = this;
    }

    public VideoAdTask loadAd() {
        if (adItem == null || TextUtils.isEmpty(adItem.getThirdAdsId())) {
            if (adItem != null) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, "adId empty error"));
            }
            LogUtils.e(new CommonException(2002, (adItem == null ? "" : adItem.getSourceId()) + " adId empty error"));
            return this;
        }
        // Only adRequest is checked here; it is set in the same initRequest() block as
        // adRequestParam, so the two exist together.
        if (adRequest == null) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adItem.getSourceId() + " ad api object null"));
            return this;
        }
        if (this.rewardListener != null) {
            this.rewardListener.onRequest(adItem);
        }
        adRequest.invokeADV(adRequestParam);
        return this;
    }

    public final AdRequestParam.ADLoadListener loadListener = new AdRequestParam.ADLoadListener() {
        @Override
        public void onADLoaded(IMultiAdObject adObject) {
            // The qualified name is needed because the parameter shadows the field; the field
            // keeps the ad for bidding and later display.
            VideoAdTask.this.adObject = adObject;
            LogUtils.d("[" + adItem.getSourceId() + "] onADLoaded");
            adItem.setStatus(LoadState.LOADED);
            adItem.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            //enable bidding
            if (adItem.getCategory() == level) {
                int price = adObject.getECPM();
                adItem.setRank(price);
                VideoAdTask.this.setPriority(price);
                state.addAd(VideoAdTask.this);
            } else {
                // Outside bidding, a false markFirstRequest() leads to no action at all: the entry
                // stays LOADED and the ad is not destroyed.
                if (state.markFirstRequest()) {
                    if (adObject != null) {
                        //是否启用自动上报曝光
                        if (adItem.isAutoReport()) {
                            state.reportEvent(selfRef, AdListenerHolder.EventFlag.IS_READ, 0, adItem.getSourceId() + "", slotId, adItem.getThirdAppId(), adItem.getThirdAdsId());
                            if (rewardListener != null) {
                                rewardListener.onLoaded(adItem);
                            }
                        } else {
                            if (rewardListener != null) {
                                rewardListener.onLoaded(adItem);
                            }
                            // Without auto-report the ad plays at once, and rewardVideoListener
                            // receives its callbacks.
                            adObject.showRewardVideo(activity, rewardVideoListener);
                        }
                    } else {
                        adItem.setStatus(LoadState.LOAD_ERROR);
                        adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "videoAd ready error"));
                        LogUtils.e(new CommonException(2004, adItem.getSourceId() + "videoAd ready error"));
                        destroyAd();
                    }
                }

            }
        }

        @Override
        public void onAdFailed(String message) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onAdFailed");
            // The SDK gives only a message here, so 2002 fills both the tag code and the number in
            // the text.
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, String.format(" onVideoAdLoadError: on ad error, %d, %s", 2002, message)));
            LogUtils.e(new CommonException(2002, adItem.getSourceId() + String.format(" onVideoAdLoadError: on ad error, %d, %s", 2002, message)));
            destroyAd();
        }
    };

    /**
     * Needs a non-null adItem, and runs its body only while adRequest is null, so a second call
     * keeps the first parameters.
     */
    public VideoAdTask initRequest() {
        if (adRequest == null) {
            Bundle bundle = new Bundle();
            // The countdown is the timeout in whole seconds when the timeout is above 1000, and 5
            // otherwise: 3500 gives 3, while 1000 or 800 give 5.
            bundle.putInt("countdown", adItem.getTimeout() > 1000 ? ((int) (adItem.getTimeout() / 1000)) : 5);
            adRequestParam = new AdRequestParam.Builder()
                    .adslotID(adItem.getThirdAdsId())
                    // reward video ad type
                    .adType(4)
                    .adLoadListener(loadListener)
                    .extraBundle(bundle)
                    .build();
            adRequest = AiClkAdManager.getInstance().createAdRequest();
        }
        return this;
    }

    @Override
    public VideoAdTask notifyLossPrice(int price) {
        if (adObject != null) {
            // Reports a loss at the given price, with the other two arguments passed empty.
            adObject.lossNotice(price, "", "");
        }
        return this;
    }

    @Override
    public VideoAdTask notifyLoss() {
        if (adObject != null) {
            // Reports the loss against the top price held by state.
            adObject.lossNotice(state.getTopPrice(), "", "");
        }
        return this;
    }

    @Override
    public VideoAdTask notifyWin() {
        if (adObject != null) {
            // A winner reports the second price held by state and is shown straight away, without
            // waiting for showLoadedAd().
            adObject.winNotice(state.getSecondPrice());
            adObject.showRewardVideo(activity, rewardVideoListener);
        }
        return this;
    }


    @Override
    public VideoAdTask showLoadedAd() {
        if (adObject != null && adItem != null && adItem.isAutoReport()) {
            adObject.showRewardVideo(activity, rewardVideoListener);
        }
        return this;
    }

    public void destroyAd() {
        if (adObject != null) {
            adObject.destroy();
        }
    }

    /**
     * Receives playback callbacks from showRewardVideo; each one records an event on adItem or
     * only logs, and both close and video error release the ad.
     */
    public final AdRequestParam.ADRewardVideoListener rewardVideoListener = new AdRequestParam.ADRewardVideoListener() {
        @Override
        public void onAdShow(Bundle bundle) {
            adItem.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onAdShow");
            if (rewardListener != null) {
                rewardListener.onExpose(adItem);
            }
        }

        @Override
        public void onReward(Bundle bundle) {
            adItem.getEvents().add(new AdEvent(4, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onReward");
            if (rewardListener != null) {
                rewardListener.onReward(adItem);
            }
        }

        @Override
        public void onSkippedVideo(Bundle bundle) {
            LogUtils.d("[" + adItem.getSourceId() + "] onSkippedVideo");
        }

        @Override
        public void onVideoComplete(Bundle bundle) {
            LogUtils.d("[" + adItem.getSourceId() + "] onVideoComplete");
        }

        @Override
        public void onAdClick(Bundle bundle) {
            LogUtils.d("[" + adItem.getSourceId() + "] onAdClick");
            if (rewardListener != null) {
                rewardListener.onClick(adItem);
            }
        }

        @Override
        public void onAdClose(Bundle bundle) {
            LogUtils.d("[" + adItem.getSourceId() + "] onAdClose");
            if (rewardListener != null) {
                rewardListener.onClose(adItem);
            }
            destroyAd();
        }

        @Override
        public void onVideoError(Bundle bundle) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onVideoError");
            // Playback failures are tagged 3002, which keeps them apart from the 2002 used when
            // loading fails.
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 3002, String.format(" onVideoError: on ad error, %s, %s", 3002, "error")));
            LogUtils.e(new CommonException(3002, adItem.getSourceId() + String.format(" onVideoError: on ad error, %s, %s", 3002, "error")));
            destroyAd();
        }
    };

}
