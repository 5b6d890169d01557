/*
 * Loads and shows one full-screen video through the third-party mediation SDK. Progress is
 * reported into a ChannelAdInfo, and show, click and close go to an optional
 * SdkFullScreenListener. The caller runs createAd, which builds the ad object and slot once, and
 * then loadAd, which starts the request with loadCallback. After a successful load the ad is shown
 * straight away, but only when state.markFirstRequest() returns true; adListener then follows
 * playback and destroys the ad on close, completion or video error. Failures at every stage set
 * the status to LOAD_ERROR and store an error string as the tag.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class FullVideoAdLoader extends BaseAdLoader<FullVideoAdLoader> {

    public GMFullVideoAd fullVideoAd;
    public Activity activity;
    public ChannelAdInfo adInfo;
    public GMAdSlotFullVideo adSlot;
    public SdkFullScreenListener sdkListener;
    /**
     * Load callbacks from the SDK; each writes status and timed events into the ChannelAdInfo
     * passed to the constructor.
     */
    public GMFullVideoAdLoadCallback loadCallback = new GMFullVideoAdLoadCallback() {
        @Override
        public void onFullVideoLoadFail(@NonNull AdError adError) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // The SDK's own error code goes into the tag, while the logged exception always uses
            // 2002.
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), adError.code, String.format("onFullVideoLoadFail: on ad error, %d, %s", adError.code, adError.message)));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onFullVideoLoadFail: on ad error, %d, %s", adError.code, adError.message)));
        }

        @Override
        public void onFullVideoCached() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullVideoCached");
        }

        @Override
        public void onFullVideoAdLoad() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullVideoAdLoad");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // The ad is shown only if state.markFirstRequest() returns true; otherwise the loaded
            // ad stays unshown and adInfo keeps LOADED.
            if (state.markFirstRequest()) {
                // A load that reports success but is not ready is turned back into LOAD_ERROR with
                // code 2002, so adInfo ends in the error state rather than LOADED.
                if (fullVideoAd != null && fullVideoAd.isReady()) {
                    // The play listener is attached before showFullAd so that the show and
                    // exposure callbacks reach it.
                    fullVideoAd.setFullVideoAdListener(adListener);
                    fullVideoAd.showFullAd(activity);
                } else {
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, String.format("onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                    LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                }
            }
        }
    };
    /**
     * Playback callbacks; exposure, click and close are forwarded to sdkListener, which may be
     * null.
     */
    public final GMFullVideoAdListener adListener = new GMFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullVideoAdShow");
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (null != sdkListener) {
                sdkListener.onADExposure(adInfo);
            }
        }

        @Override
        public void onFullVideoAdShowFail(@NonNull AdError adError) {
            // A show failure reuses the load error status, so callers see LOAD_ERROR whether
            // loading or showing failed.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), adError.code, String.format("onFullVideoAdShowFail: on ad error, %d, %s", adError.code, adError.message)));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onFullVideoAdShowFail: on ad error, %d, %s", adError.code, adError.message)));
        }

        @Override
        public void onFullVideoAdClick() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullVideoAdClick");
            if (null != sdkListener) {
                sdkListener.onADClicked(adInfo);
            }
        }

        @Override
        public void onFullVideoAdClosed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullVideoAdClosed");
            if (null != sdkListener) {
                sdkListener.onADClose(adInfo);
            }
            // The ad is released only after the listener hears of the close; destroyAd may also
            // run from onVideoComplete or onVideoError for the same ad.
            destroyAd();
        }

        @Override
        public void onVideoError() {
            destroyAd();
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onVideoError");
        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onSkippedVideo");
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onVideoComplete");
            destroyAd();
        }
    };

    /**
     * Bidding results are not passed to this SDK; all three notify methods only return this for
     * chaining.
     */
    @Override
    public FullVideoAdLoader notifyLossPrice(int price) {
        return this;
    }

    @Override
    public FullVideoAdLoader notifyLoss() {
        return this;
    }

    @Override
    public FullVideoAdLoader notifyWin() {
        return this;
    }

    public final void destroyAd() {
        if (fullVideoAd != null) fullVideoAd.destroy();
    }

    /**
     * Builds the ad and slot only on the first call; later calls keep the existing objects.
     */
    public FullVideoAdLoader createAd() {
        if (fullVideoAd == null) {
            fullVideoAd = new GMFullVideoAd(activity, adInfo.getThirdAdsId());
            // Orientation is 1 only when loadType is 1; any other loadType, for example 0 or 2,
            // gives 2.
            adSlot = new GMAdSlotFullVideo.Builder()
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setUserID("user123")
                    .setOrientation(adInfo.getLoadType() == 1 ? 1 : 2)
                    .setBidNotify(true)
                    .build();
        }
        return this;
    }

    public FullVideoAdLoader loadAd() {
        // The third-party ads id is used as the ad unit id; an empty one stops the request before any SDK
        // call.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        } else if (fullVideoAd != null) {
            // onRequest is reported before the SDK call, so a listener can see a request even when
            // loadAd then throws and the status becomes LOAD_ERROR with code 2001.
            try {
                if (null != sdkListener) {
                    sdkListener.onRequest(adInfo);
                }
                fullVideoAd.loadAd(adSlot, loadCallback);
            } catch (Exception e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
            }
        } else {
            // Reached when createAd has not run, since only createAd assigns fullVideoAd.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        }
        return this;
    }

    /**
     * Only the activity, adInfo and listener are kept; they must be set before createAd, which
     * reads adInfo's ads id and load type.
     */
    public FullVideoAdLoader(Activity activity, String channelPackage, String adSpaceId, ChannelAdInfo adInfo, SdkFullScreenListener sdkListener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.sdkListener = sdkListener;
    }
}
