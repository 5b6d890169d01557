/*
 * Drives one WindMill interstitial for a caller-supplied ChannelAdInfo and reports every outcome
 * as status, tag and timed events on that record. initInterstitialAd builds the WMInterstitialAd
 * once and attaches listener. load then checks the id and the object and asks the SDK to load. The
 * SDK's callbacks on listener update ad and forward request, exposure, click and close to callback
 * whenever it is non-null. On load success, the inherited state decides through markFirstRequest
 * whether this loader shows the ad at once.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

/**
 * Interstitial loader over the WindMill SDK. initInterstitialAd() must run before load().
 */
public class WindmillInterstitialAd extends BaseAdLoader<WindmillInterstitialAd>{
    /**
     * Used both to build the SDK object and as the host passed to show.
     */
    public Activity activity;
    /**
     * Must be non-null, because load, initInterstitialAd and every listener callback dereference
     * it without checks.
     */
    public ChannelAdInfo ad;
    public SdkInterstitialListener callback;
    /**
     * Null until initInterstitialAd runs. Once set, it is never replaced, so repeated init calls
     * reuse the first request.
     */
    public WMInterstitialAd interstitialAd;

    /**
     * packageName and placementId are not kept. The SDK placement id is read from ad.getThirdAdsId
     * instead.
     */
    public WindmillInterstitialAd(Activity activity, String packageName, String placementId, ChannelAdInfo ad, SdkInterstitialListener callback) {
        this.activity = activity;
        this.ad = ad;
        this.callback = callback;
    }

    /**
     * The three bidding notifications are no-ops that return this for chaining.
     */
    @Override
    public WindmillInterstitialAd notifyWin() {
        return this;
    }

    @Override
    public WindmillInterstitialAd notifyLoss() {
        return this;
    }

    @Override
    public WindmillInterstitialAd notifyLossPrice(int price) {
        return this;
    }

    public WindmillInterstitialAd load() {
        // The third-party ads id is used as the placement id of the request. When it is empty nothing is
        // sent.
        if (TextUtils.isEmpty(ad.getThirdAdsId())) {
            // Nothing is forwarded to callback on this path. The empty id shows up only in ad's
            // status and its 2002 tag.
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId()+"",2002,"adId empty error"));
            LogUtils.e(new CommonException(2002,ad.getSourceId()+" adId empty error"));
            return this;
        }
        // Set only by initInterstitialAd(); without it there is nothing to load.
        if(interstitialAd == null) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId()+"",1004,"ad api object null"));
            LogUtils.e(new CommonException(1004,ad.getSourceId()+" ad api object null"));
            return this;
        }
        // Exceptions thrown by the SDK are recorded on ad as LOAD_ERROR instead of reaching the
        // caller.
        try {
            if(callback != null) {
                // onRequest fires before the SDK call, so the caller has already seen the request
                // when a throwing loadAd leaves ad in LOAD_ERROR 2001.
                callback.onRequest(ad);
            }
            interstitialAd.loadAd();
        }catch (Exception throwable) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId()+"",2001,"Channel interface error "+throwable.getMessage()));
            LogUtils.e(new CommonException(2001,ad.getSourceId()+" Channel interface error "+throwable.getMessage()));
        }
        return this;
    }

    /**
     * The listener is attached before load() sends the request, so no result is missed.
     */
    public WindmillInterstitialAd initInterstitialAd() {
        if(interstitialAd == null) {
            // The request takes ad.getThirdAdsId at this moment, with "0" and null as the other
            // arguments. A later change to the id is not picked up.
            interstitialAd = new WMInterstitialAd(activity,new WMInterstitialAdRequest(ad.getThirdAdsId(),"0",null));
            interstitialAd.setInterstitialAdListener(listener);
        }
        return this;
    }

    /**
     * Final and created with the loader, so initInterstitialAd always attaches this same instance.
     */
    public final WMInterstitialAdListener listener = new WMInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdLoadSuccess");
            // LOADED and event 7 are recorded before the gate, so every successful load is counted
            // even when markFirstRequest returns false.
            ad.setStatus(LoadState.LOADED);
            ad.getEvents().add(new AdEvent(7,System.currentTimeMillis()));
            // The ad is shown as soon as the load succeeds, but only when state.markFirstRequest()
            // returns true. If it is not ready, the LOADED status just set is turned back into
            // LOAD_ERROR.
            if(state.markFirstRequest()) {
                if(interstitialAd != null && interstitialAd.isReady()) {
                    // Exposure is reported later, when the SDK calls onInterstitialAdPlayStart,
                    // not here.
                    interstitialAd.show(activity, null);
                } else {
                    ad.setStatus(LoadState.LOAD_ERROR);
                    ad.getEvents().add(new AdEvent(5,System.currentTimeMillis()));
                    ad.setTag(ErrorString.error(ad.getSourceId()+"",2002,String.format("onInterstitialAdLoadError: on ad error, %d, %s", 2002,"Ad is not Ready")));
                    LogUtils.e(new CommonException(2002, ad.getSourceId()+ String.format(" onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                }

            }
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError error, String placementId) {
            // callback is not told about the failure, so load errors reach the caller only through
            // ad.
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.getEvents().add(new AdEvent(5,System.currentTimeMillis()));
            // The tag carries the SDK's own error code, while the log entry uses 2002.
            ad.setTag(ErrorString.error(ad.getSourceId()+"",error.getErrorCode(),String.format("onInterstitialAdLoadError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            LogUtils.e(new CommonException(2002, ad.getSourceId()+ String.format(" onInterstitialAdLoadError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdPlayStart");
            // Event 2 is added before onExposure, so the callback already finds it in ad's events.
            ad.getEvents().add(new AdEvent(2,System.currentTimeMillis()));
            if(callback != null) {
                callback.onExposure(ad);
            }
        }

        // No callback here; the close reaches the caller through onInterstitialAdClosed.
        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError error, String placementId) {
            // A play failure also sets LOAD_ERROR, even after the ad was loaded.
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.getEvents().add(new AdEvent(5,System.currentTimeMillis()));
            // As with load errors, the tag carries the SDK code while the log uses 2002.
            ad.setTag(ErrorString.error(ad.getSourceId()+"",error.getErrorCode(),String.format("onInterstitialAdPlayError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
            LogUtils.e(new CommonException(2002, ad.getSourceId()+ String.format(" onInterstitialAdPlayError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            // A click records no event in ad. It is only logged and forwarded.
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdClicked");
            if(callback != null) {
                callback.onClick(ad);
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            // Status and events are not touched on close, so ad keeps whatever the load or play
            // path last set.
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdClosed");
            if(callback != null) {
                callback.onClose(ad);
            }
        }
    };
}
