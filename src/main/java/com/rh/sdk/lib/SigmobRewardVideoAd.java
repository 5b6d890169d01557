package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Reward video adapter. initRewardAd builds the request and ad by reflection, and loadAd attaches
 * the listener and starts loading. When adInfo.isAutoReport() is false, the ad is shown as soon as
 * it loads. Otherwise showLoadedAd shows it.
 */
public class SigmobRewardVideoAd extends BaseAdLoader<SigmobRewardVideoAd> implements ShowableAd<SigmobRewardVideoAd> {
    public SdkRewardListener rewardListener;
    public String packageName = "";
    public String channelTag = "";
    public ChannelAdInfo adInfo;
    public WindRewardVideoAd rewardVideoAd;
    /**
     * Inside the anonymous listener, this is the listener, so self passes this task to
     * state.reportEvent.
     */
    public SigmobRewardVideoAd self;

    public SigmobRewardVideoAd(Activity activity, String packageName, String channelTag, ChannelAdInfo adInfo, SdkRewardListener rewardListener) {
        this.packageName = packageName;
        this.channelTag = channelTag;
        this.adInfo = adInfo;
        this.rewardListener = rewardListener;
        self = this;
    }

    public final WindRewardVideoAdListener rewardListenerImpl = new WindRewardVideoAdListener() {
        public void onRewardAdClicked(String s) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onAdClicked");
            if (rewardListener != null) {
                rewardListener.onClick(adInfo);
            }
        }

        public void onRewardAdClosed(String s) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdClosed");
            if (rewardListener != null) {
                rewardListener.onClose(adInfo);
            }
            // The ad is destroyed after every close. loadAd then reports 1004 and showLoadedAd does
            // nothing until initRewardAd builds a new one.
            destroy();
        }

        public void onRewardAdLoadError(WindAdError error, String s) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdLoadError");
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), error.getErrorCode(), String.format(" onVideoAdLoadError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onVideoAdLoadError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            destroy();
        }

        public void onRewardAdLoadSuccess(String s) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdLoadSuccess");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // When markFirstRequest returns false, the status stays LOADED but rewardListener gets
            // no onLoaded and nothing is shown.
            if (!state.markFirstRequest()) {
                return;
            }
            // A loaded ad that is missing or not ready is turned into a load error and released.
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {

                if (!adInfo.isAutoReport()) {
                    if (rewardListener != null) {
                        rewardListener.onLoaded(adInfo);
                    }
                    // Without auto-report, onLoaded fires first and the ad is shown right away.
                    rewardVideoAd.show(null);
                } else {
                    // With auto-report, IS_READ is reported before onLoaded, and showing is left
                    // to showLoadedAd.
                    state.reportEvent(self, AdListenerHolder.EventFlag.IS_READ, 0L, String.valueOf(adInfo.getSourceId()), channelTag, adInfo.getThirdAppSecret(), adInfo.getThirdAdsId());
                    if (rewardListener != null) {
                        rewardListener.onLoaded(adInfo);
                    }
                }

            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 1004, "videoAd ready error"));
                LogUtils.e(new CommonException(2004, adInfo.getSourceId() + "videoAd ready error"));
                destroy();
            }
        }


        @Override
        public void onRewardAdPlayEnd(String s) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPlayEnd");
            if (rewardListener != null) {
                rewardListener.onComplete(adInfo);
            }
        }

        @Override
        public void onRewardAdPlayError(WindAdError error, String s) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPlayError");
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), error.getErrorCode(), String.format(" onRewardAdPlayError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onRewardAdPlayError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            destroy();
        }

        @Override
        public void onRewardAdPlayStart(String s) {
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPlayStart");
            if (rewardListener != null) {
                rewardListener.onExpose(adInfo);
            }
        }

        @Override
        public void onRewardAdPreLoadFail(String s) {

            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPreLoadFail");
        }

        @Override
        public void onRewardAdPreLoadSuccess(String s) {
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdPreLoadSuccess");
        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
            adInfo.getEvents().add(new AdEvent(4, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]onRewardAdRewarded");
            // The event is recorded for every reward callback, but onReward only fires when
            // isReward() is true.
            if (windRewardInfo.isReward()) {
                if (rewardListener != null) {
                    rewardListener.onReward(adInfo);
                }
            }
        }
    };

    @Override
    public SigmobRewardVideoAd notifyLossPrice(int price) {
        return this;
    }

    @Override
    public SigmobRewardVideoAd notifyLoss() {
        return this;
    }

    @Override
    public SigmobRewardVideoAd notifyWin() {
        return this;
    }

    /**
     * A second call does nothing, because the field is already null.
     */
    public final void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public SigmobRewardVideoAd showLoadedAd() {
        // Only auto-report mode shows from here. In the other mode the ad was already shown from
        // onRewardAdLoadSuccess.
        if (rewardVideoAd != null && adInfo != null) {
            if (adInfo.isAutoReport()) {
                rewardVideoAd.show(null);
            }
        }
        return this;
    }

    public SigmobRewardVideoAd loadAd() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            if (rewardVideoAd != null) {
                // The listener is attached before loading starts so that every load callback
                // reaches rewardListenerImpl. onRequest fires before the load begins.
                rewardVideoAd.setWindRewardVideoAdListener(rewardListenerImpl);
                if (rewardListener != null) {
                    rewardListener.onRequest(adInfo);
                }
                rewardVideoAd.loadAd();
            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
            }
        } else {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        }
        return this;
    }

    public SigmobRewardVideoAd initRewardAd() {
        try {
            // An existing ad is reused. A new one is built only after destroy has cleared the
            // field.
            if (rewardVideoAd == null) {
                WindRewardAdRequest adRequest = (WindRewardAdRequest)
                        reflectConstructor(String.format("%s.%s", packageName, "rewardVideo.WindRewardAdRequest"), String.class, String.class, Map.class)
                                .newInstance(adInfo.getThirdAdsId(), null, null);
                // The ad constructor is looked up by the runtime class of the request object, with
                // clickUrl as the request's first argument.
                rewardVideoAd = (WindRewardVideoAd) reflectConstructor(String.format("%s.%s", packageName, "rewardVideo.WindRewardVideoAd"), adRequest.getClass())
                        .newInstance(adRequest);
            }
        } catch (ClassNotFoundException e) {
            // These failures only set the status and tag and are not logged. rewardVideoAd stays
            // null, so loadAd then reports 1004.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 2001, "No channel package at present " + e.getMessage()));
        } catch (NoSuchMethodException e1) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 2001, "Channel interface error " + e1.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 2001, "unknown error " + e.getMessage()));
        }
        return this;
    }
}
