/*
 * Wraps one third-party interstitial ad (OWInterstitialAd) for a single channel entry held in
 * adData. Callers construct it, call initAd to create the ad object with adListener, and then call
 * loadAd. Calling loadAd before initAd only marks adData as failed. adListener records status and
 * timestamped AdEvents in adData, shows the ad when it becomes ready on the first request, passes
 * show, click and close on to the SdkInterstitialListener, and destroys the ad on close. Load
 * failures are written to adData's status and tag and logged; they are not passed to the listener.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * OneWayAd adapter
 */

public class InterstitialAdChannel extends BaseAdLoader<InterstitialAdChannel> {

    /**
     * adData is both input and output. The third-party ads id and source id are read from it, and status,
     * error messages and events are written back into it.
     */
    public ChannelAdInfo adData;
    /**
     * Used both to create the ad in initAd and to show it in onAdReady.
     */
    public Activity activity;
    public SdkInterstitialListener sdkListener;
    public OWInterstitialAd owAd;

    /**
     * The packageName and position arguments are not stored. Only the activity, ad data and listener are
     * kept.
     */
    public InterstitialAdChannel(Activity activity, String packageName, String position, ChannelAdInfo adInfo, SdkInterstitialListener interstitialListener) {
        this.activity = activity;
        adData = adInfo;
        sdkListener = interstitialListener;
    }

    /**
     * The win and loss notices do nothing for this channel. Each returns this so calls can be
     * chained.
     */
    @Override
    public InterstitialAdChannel notifyLossPrice(int ecpm) {
        return this;
    }

    @Override
    public InterstitialAdChannel notifyLoss() {
        return this;
    }

    @Override
    public InterstitialAdChannel notifyWin() {
        return this;
    }

    public InterstitialAdChannel loadAd() {

        // The checks run in this order, and the first one that fails sets LOAD_ERROR: an empty ads
        // id gives 2002, a missing ad object (initAd not called) gives 1004, and an exception
        // thrown while loading gives 2001.
        if (!TextUtils.isEmpty(adData.getThirdAdsId())) {
            if(owAd != null){
                try {
                    if(sdkListener != null) {
                            // onRequest fires before loadAd, so the listener sees the request even
                            // if loadAd then throws.
                            sdkListener.onRequest(adData);
                    }
                    owAd.loadAd();
                } catch (Exception e) {
                    adData.setStatus(LoadState.LOAD_ERROR);
                    adData.setTag(ErrorString.error(adData.getSourceId() + "",
                            2001,
                            "Channel interface " + "error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001,
                            adData.getSourceId() + " Channel interface " + "error " +
                                    e.getMessage()));
                }
            } else {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "",
                        1004,
                        "ad api object null"));
                LogUtils.e(new CommonException(1004,
                        adData.getSourceId() + " ad api object null"));
            }
        } else {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "",
                    2002,
                    "adId empty error"));
            LogUtils.e(new CommonException(2002,
                    adData.getSourceId() + " adId empty error"));
        }

        return this;
    }

    /**
     * The third-party ads id is passed to the third-party ad as its placement id. Repeated calls keep the
     * first instance and its listener.
     */
    public InterstitialAdChannel initAd() {
        if (owAd == null) {
            // Field initializers run before the constructor body, so adListener already exists
            // when it is passed here.
            owAd = new OWInterstitialAd(activity, adData.getThirdAdsId(), adListener);
        }
        return this;
    }

    public final void destroyAd() {
        if (owAd != null) {
            owAd.destory();
        }
    }

    public final OWInterstitialAdListener adListener = new OWInterstitialAdListener() {
        @Override
        public void onAdReady() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.INTERSTITIAL.label + " " +
                    "onAdReady");
            adData.setStatus(LoadState.LOADED);
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // The ad is shown only when state.markFirstRequest() returns true. Otherwise adData is
            // left at LOADED without being shown.
            if (state.markFirstRequest()) {
                if (owAd != null && owAd.isReady()){
                    owAd.show(activity);
                }else{
                    // The ad reported ready but isReady is false, so it is recorded as error 2002
                    // with an error event instead of being shown.
                    adData.setStatus(LoadState.LOAD_ERROR);
                    adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adData.setTag(ErrorString.error(adData.getSourceId() + "",
                            2002,
                            String.format("onInterstitialAdLoadError: on ad error, %d, %s",
                                    2002, "Ad is not Ready")));
                    LogUtils.e(new CommonException(2002, adData.getSourceId() +
                            String.format(" onInterstitialAdLoadError: on ad error, %d, %s",
                                    2002, "Ad is not Ready")));
                }
            }
        }

        @Override
        public void onAdShow(String tag) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.INTERSTITIAL.label + " " +
                    "onAdShow");
            // Exposure is the only listener callback that also adds an event to adData (code 2);
            // click and close are forwarded without one.
            adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (sdkListener != null) {
                sdkListener.onExposure(adData);
            }
        }

        @Override
        public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String message) {
            // Only logs; the close type and message are not used here.
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.INTERSTITIAL.label + " " +
                    "onAdFinish");
        }

        @Override
        public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.INTERSTITIAL.label + " " +
                    "onAdClose");
            if (sdkListener != null) {
                sdkListener.onClose(adData);
            }
            // The listener hears about the close before the ad object is destroyed.
            destroyAd();
        }

        @Override
        public void onAdClick(String tag) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.INTERSTITIAL.label + " " +
                    "onAdClick");
            if (sdkListener != null) {
                sdkListener.onClick(adData);
            }
        }

        @Override
        public void onSdkError(OnewaySdkError onewaySdkError, String message) {
            // SDK errors are stored in adData as 2002 with the SDK error and its message, plus an
            // error event. sdkListener is not called.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "",
                    2002,
                    onewaySdkError +
                            ": " + message));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + ": " + onewaySdkError +
                    ": " + message));
        }
    };


}
