/*
 * Wraps one reward ad request for a channel entry. loadAd() checks the ads id, tells the listener
 * a request is starting and asks the load manager for an ad. rewardAdLoadListener then shows the
 * ad at once, keeps it for showLoadedAd(), or drops it. Shown ads report through
 * rewardInteractionListener, which records events on adItem, forwards them to rewardListener, and
 * destroys the ad on close or error. The shared AdBase in state must be set before a load
 * succeeds, because the load callback calls it.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.jihuoniaoym.YmLoadManager;
import com.jihuoniaoym.YmRewardAd;
import com.jihuoniaoym.YmScene;
import com.jihuoniaoym.views.YmConfig;

/**
 * Loads a reward ad through YmConfig's load manager, using adItem.getThirdAdsId() as the position
 * id. initScene() must run before loadAd(), or the load is recorded as error 1004 and no request
 * is sent.
 */
public class RewardAdTask extends BaseAdLoader<RewardAdTask> implements ShowableAd<RewardAdTask> {
    /**
     * Only passed to state.reportEvent when an auto-report load succeeds; the load itself uses the
     * third-party ads id.
     */
    public String slotId = "";
    public Activity activity;
    public ChannelAdInfo adItem;
    public SdkRewardListener rewardListener;
    /**
     * Points back to this task, so the anonymous listeners below can hand the task itself, not the
     * listener, to state.reportEvent.
     */
    public RewardAdTask selfRef;
    /**
     * Built once by initScene(); later initScene() calls keep the first scene even if the ads id
     * has changed.
     */
    public YmScene scene;
    /**
     * Set only by a successful load callback, so it stays null after load errors, and destroyAd()
     * must check it.
     */
    public YmRewardAd rewardAd;

    public RewardAdTask(Activity activity, String packageName, String slotId, ChannelAdInfo adItem, SdkRewardListener rewardListener) {
        this.activity = activity;
        this.slotId = slotId;
        this.adItem = adItem;
        this.rewardListener = rewardListener;
        this.selfRef = this;
    }

    public RewardAdTask loadAd() {
        // The third-party ads id is the slot id here, so an empty one fails with 2002 before any request is
        // made.
        if (adItem == null || TextUtils.isEmpty(adItem.getThirdAdsId())) {
            if (adItem != null) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, "adId empty error"));
            }
            LogUtils.e(new CommonException(2002, (adItem == null ? "" : adItem.getSourceId()) + " adId empty error"));
            return this;
        }
        if (scene == null) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adItem.getSourceId() + " ad api object null"));
            return this;
        }
        // onRequest fires only after both checks pass, so a listener never hears of a request for
        // an entry that failed validation.
        if (this.rewardListener != null) {
            this.rewardListener.onRequest(adItem);
        }
        YmConfig.getLoadManager().loadRewardAd(scene, rewardAdLoadListener);
        return this;
    }

    /**
     * Takes the load result; a loaded ad is kept only when state.markFirstRequest() returns true
     * and the ad reports itself enabled.
     */
    public final YmLoadManager.RewardAdListener rewardAdLoadListener = new YmLoadManager.RewardAdListener() {
        @Override
        public void onRewardAdLoad(YmRewardAd adObject) {
            rewardAd = adObject;
            LogUtils.d("[" + adItem.getSourceId() + "] onADLoaded");
            adItem.setStatus(LoadState.LOADED);
            adItem.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // The else branch covers both a false markFirstRequest() and a disabled ad; either way
            // the entry is tagged with the isAdEnable text and the loaded ad is destroyed.
            if (state.markFirstRequest() && rewardAd.isAdEnable()) {
                //是否启用自动上报曝光
                if (adItem.isAutoReport()) {
                    // In auto-report mode the ad is kept loaded, and showLoadedAd() shows it later.
                    state.reportEvent(selfRef, AdListenerHolder.EventFlag.IS_READ, 0, adItem.getSourceId() + "", slotId, adItem.getThirdAppId(), adItem.getThirdAdsId());
                    if (rewardListener != null) {
                        rewardListener.onLoaded(adItem);
                    }
                } else {
                    if (rewardListener != null) {
                        rewardListener.onLoaded(adItem);
                    }
                    // The interaction listener is attached before showing, so that the show,
                    // reward and close callbacks reach rewardListener.
                    rewardAd.setRewardAdInteractionListener(rewardInteractionListener);
                    rewardAd.showRewardAd(activity);
                }
            } else {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                LogUtils.d("[" + adItem.getSourceId() + "] isAdEnable is false");
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, String.format(" isAdEnable is false, %d, %s", 2002, "error")));
                LogUtils.e(new CommonException(2002, adItem.getSourceId() + String.format(" isAdEnable is false, %d, %s", 2002, "error")));
                destroyAd();
            }
        }

        @Override
        public void onError(int code, String msg) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onAdFailed");
            // The tag code stays 2002; the SDK's own code and message go only into the text.
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, String.format(" onVideoAdLoadError: on ad error, %d, %s", code, msg)));
            LogUtils.e(new CommonException(2002, adItem.getSourceId() + String.format(" onVideoAdLoadError: on ad error, %d, %s", code, msg)));
            // If no ad was ever loaded, rewardAd is still null and this call does nothing.
            destroyAd();
        }
    };
    /**
     * Receives playback callbacks once showRewardAd runs; each one records an event on adItem or
     * only logs, and both close and error release the ad.
     */
    public final YmRewardAd.RewardAdInteractionListener rewardInteractionListener = new YmRewardAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            adItem.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onAdShow");
            if (rewardListener != null) {
                rewardListener.onExpose(adItem);
            }
        }

        @Override
        public void onRewardVerify() {
            adItem.getEvents().add(new AdEvent(4, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onReward");
            if (rewardListener != null) {
                rewardListener.onReward(adItem);
            }
        }

        @Override
        public void onAdSkipped() {
            LogUtils.d("[" + adItem.getSourceId() + "] onAdSkipped");
        }

        @Override
        public void onAdComplete() {
            LogUtils.d("[" + adItem.getSourceId() + "] onVideoComplete");
        }

        @Override
        public void onAdClick() {
            LogUtils.d("[" + adItem.getSourceId() + "] onAdClick");
            if (rewardListener != null) {
                rewardListener.onClick(adItem);
            }
        }

        @Override
        public void onAdError() {
            // Show-time failures are tagged 3002, which sets them apart from the 2002 used for
            // load failures.
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onAdError");
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 3002, String.format(" onAdError: on ad error, %s, %s", 3002, "error")));
            LogUtils.e(new CommonException(3002, adItem.getSourceId() + String.format(" onAdError: on ad error, %s, %s", 3002, "error")));
            destroyAd();
        }

        @Override
        public void onAdClose() {
            LogUtils.d("[" + adItem.getSourceId() + "] onAdClose");
            if (rewardListener != null) {
                rewardListener.onClose(adItem);
            }
            // The ad is released after rewardListener.onClose, so the listener is told first.
            destroyAd();
        }
    };


    /**
     * Needs a non-null adItem, because the position id is read from it.
     */
    public RewardAdTask initScene() {
        if (scene == null) {
            scene = new YmScene.Builder()
                    .setPosId(adItem.getThirdAdsId()).build();
        }
        return this;
    }

    @Override
    public RewardAdTask notifyLossPrice(int price) {
        return this;
    }

    @Override
    public RewardAdTask notifyLoss() {
        return this;
    }

    @Override
    public RewardAdTask notifyWin() {
        return this;
    }

    @Override
    public RewardAdTask showLoadedAd() {
        if (rewardAd != null && rewardAd.isAdEnable() && adItem != null && adItem.isAutoReport()) {
            rewardAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardAd.showRewardAd(activity);
        }
        return this;
    }

    /**
     * Releases the loaded ad if there is one; it is called from every failure callback and from
     * onAdClose.
     */
    public void destroyAd() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }


}
