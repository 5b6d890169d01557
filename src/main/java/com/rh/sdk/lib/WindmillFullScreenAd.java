/*
 * Wraps one WindMill WMInterstitialAd for a full-screen slot and writes each outcome onto the
 * shared ChannelAdInfo. The caller runs initInterstitialAd first to build the SDK object and
 * attach interstitialListener, then loadAd to send the request. The SDK later calls the listener,
 * which sets status, tag and timed events on adData and passes user-facing moments on to
 * fullScreenListener. On load success, the inherited state's markFirstRequest decides whether this
 * loader shows the ad itself. The three bidding notifications change nothing and only return this
 * for chaining.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

/**
 * Loads and shows an interstitial ad through the WindMill SDK. The listener hears only about
 * close, exposure and click. Load results reach the caller only through adData's status, tag and
 * events.
 */
public class WindmillFullScreenAd extends BaseAdLoader<WindmillFullScreenAd> {
    /**
     * Shared record of this request. Every path below reads its ids from it and writes status, tag
     * and events to it, so it must be non-null before any method runs.
     */
    public ChannelAdInfo adData;
    public Activity activity;
    /**
     * Null until initInterstitialAd runs, and loadAd reports 1004 while it stays null. Once set,
     * it is never replaced.
     */
    public WMInterstitialAd interstitialAd;
    /**
     * May be null, so every call through it is guarded.
     */
    public SdkFullScreenListener fullScreenListener;
    /**
     * channelPackage and placementId are accepted but not stored.
     */
    public WindmillFullScreenAd(Activity activity, String channelPackage, String placementId,
                           ChannelAdInfo adData, SdkFullScreenListener fullScreenListener) {
        this.activity=activity;
        this.adData=adData;
        this.fullScreenListener=fullScreenListener;
    }

    /**
     * This and the two notifications below ignore their input and return this so calls can be
     * chained. No bidding state is kept.
     */
    @Override
    public WindmillFullScreenAd notifyLossPrice(int price) {
        return this;
    }

    @Override
    public WindmillFullScreenAd notifyLoss() {
        return this;
    }

    @Override
    public WindmillFullScreenAd notifyWin() {
        return this;
    }

    /**
     * adData must be non-null. initInterstitialAd must have run first, otherwise this fails with
     * 1004. Any exception thrown by the SDK call becomes status LOAD_ERROR with code 2001.
     */
    public WindmillFullScreenAd loadAd() {
        // The empty-id check runs before the SDK-object check. A missing id therefore reports 2002
        // even when initInterstitialAd never ran.
        if (TextUtils.isEmpty(adData.getThirdAdsId())) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId()+"",2002,"adId empty error"));
            LogUtils.e(new CommonException(2002,
                    adData.getSourceId() + " adId empty error"));
        } else if (interstitialAd!=null) {
            try {
                // onRequest fires before the SDK call, so the listener has already seen the
                // request when a throwing loadAd leaves adData in LOAD_ERROR 2001.
                if (fullScreenListener!=null) fullScreenListener.onRequest(adData);
                interstitialAd.loadAd();
            } catch (Exception e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId()+"",2001,"Channel interface error "+e.getMessage()));
                LogUtils.e(new CommonException(2001,
                        adData.getSourceId() +" Channel interface error "+e.getMessage()));
            }
        } else {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId()+"",1004,"ad api object null"));
            LogUtils.e(new CommonException(1004,
                    adData.getSourceId() +" ad api object null"));
        }
        return this;
    }

    /**
     * Builds the ad once, using getThirdAdsId as the placement id. The listener is set before loadAd
     * sends the request, so its result is delivered.
     */
    public WindmillFullScreenAd initInterstitialAd() {
        if (interstitialAd==null){//初始化广告
            // The placement id is read from adData at this moment, with "0" and null as the other
            // arguments. A later change to getThirdAdsId is not picked up, because the object is
            // built only once.
            WMInterstitialAdRequest wmInterstitialAdRequest = new WMInterstitialAdRequest(adData.getThirdAdsId(),
                    "0",
                    null);
            interstitialAd = new WMInterstitialAd(activity,wmInterstitialAdRequest);
            interstitialAd.setInterstitialAdListener(interstitialListener);
        }
        return this;
    }

    /**
     * Final and created with the loader, so initInterstitialAd always attaches this same instance.
     * Its callbacks read adData and interstitialAd from the enclosing object.
     */
    public final WMInterstitialAdListener interstitialListener = new WMInterstitialAdListener() {
        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            // A close is only logged and forwarded. adData's status and events stay as the load or
            // play path left them.
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdClosed");
            if (fullScreenListener!=null) fullScreenListener.onADClose(adData);
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdLoadSuccess");
            adData.setStatus(LoadState.LOADED);
            // Event 7 and LOADED are recorded before the first-request gate, so every loader
            // records its load.
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // When markFirstRequest returns false, the method ends with status LOADED and event 7
            // recorded but nothing shown.
            if (!state.markFirstRequest()) return;
            // The winning loader shows the ad immediately. If the ad is not ready, the LOADED
            // status just set is replaced by LOAD_ERROR 2002 together with event 5.
            if (interstitialAd!=null && interstitialAd.isReady()){
                // show gets the stored activity and null. Exposure is reported later through
                // onInterstitialAdPlayStart, not here.
                interstitialAd.show(activity, null);
            }else {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                adData.setTag(ErrorString.error(adData.getSourceId()+"", 2002,
                        String.format("onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                LogUtils.e(new CommonException(2002,
                        adData.getSourceId() + String.format(" onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));

            }
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError error, String placementId) {
            // fullScreenListener is not told about a load failure. Only adData and the log change.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // The tag carries the SDK error code. The log always uses 2002.
            adData.setTag(ErrorString.error(adData.getSourceId()+"", error.getErrorCode(),
                    String.format("onInterstitialAdLoadError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            LogUtils.e(new CommonException(2002,
                    adData.getSourceId() + String.format(" onInterstitialAdLoadError: on ad error, %d, %s",
                            error.getErrorCode(), error.getMessage())));

        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdPlayStart");
            // Event 2 is added before onADExposure, so the listener already finds it in adData's
            // events.
            adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (fullScreenListener!=null) fullScreenListener.onADExposure(adData);
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            // Only logs. The end of playback is not recorded in adData and is not passed to the
            // listener.
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError error, String placementId) {
            // A playback failure reuses LOAD_ERROR and event 5, so after a shown ad fails, adData
            // reads the same as a failed load. As with load errors, the tag takes the SDK code and
            // the log takes 2002.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId()+"", error.getErrorCode(),
                    String.format("onInterstitialAdPlayError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            LogUtils.e(new CommonException(2002,
                    adData.getSourceId() +String.format(" onInterstitialAdPlayError: on ad error, %d, %s",
                            error.getErrorCode(), error.getMessage())));
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdClicked");
            // A click adds no event to adData. It is only logged and forwarded.
            if (fullScreenListener!=null) fullScreenListener.onADClicked(adData);
        }

    };
}
