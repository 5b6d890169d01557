/*
 * Loads a full-screen interstitial through the channel SDK and shows it once it has loaded. initAd
 * builds the ad request and the ad object by reflection from the channel package. loadAd then
 * attaches adListener, tells listener about the request and starts the load. adListener writes
 * status, events and error tags to the shared ChannelAdInfo and shows the ad on load success when
 * state allows. It forwards exposure, click and close to listener when listener is non-null. Both
 * initAd and loadAd run synchronously on the caller's thread.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class FullScreenAd extends BaseAdLoader<FullScreenAd> {

    public String channelPackage = "";
    public ChannelAdInfo adData;
    public SdkFullScreenListener listener;
    /**
     * Null until initAd succeeds. While it is null, loadAd records error 1004.
     */
    public WindInterstitialAd interstitialAd;

    /**
     * Only stores references. No SDK object is created until initAd runs.
     */
    public FullScreenAd(Activity act, String channelPackage, String adId, ChannelAdInfo data, SdkFullScreenListener fullscreenAdRequestListener) {
        this.channelPackage = channelPackage;
        this.adData = data;
        this.listener = fullscreenAdRequestListener;
    }

    /**
     * The bidding notifications have no effect here, and each one returns this for chaining.
     */
    @Override
    public FullScreenAd notifyWin() {
        return this;
    }

    @Override
    public FullScreenAd notifyLoss() {
        return this;
    }

    @Override
    public FullScreenAd notifyLossPrice(int price) {
        return this;
    }

    public FullScreenAd loadAd() {
        // The third-party ads id is the placement id given to the ad request. When it is empty, no load is
        // attempted.
        if (TextUtils.isEmpty(adData.getThirdAdsId())) {
            adData.setStatus(LoadState.LOAD_ERROR);
            // The empty-id failure puts code 2002 in the tag, where the banner loader uses 2001.
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " adId empty error"));
        } else {
            if (interstitialAd != null) {
                try {
                    // The listener is attached again on every load, before loadAd, so the results
                    // of this load reach adListener.
                    interstitialAd.setWindInterstitialAdListener(adListener);
                    // onRequest fires before the load starts, so it is sent even if loadAd then
                    // throws.
                    if (listener != null) {
                        listener.onRequest(adData);
                    }
                    interstitialAd.loadAd();
                } catch (Exception e) {
                    adData.setStatus(LoadState.LOAD_ERROR);
                    adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, adData.getSourceId() + " Channel interface error " + e.getMessage()));
                }
            } else {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adData.getSourceId() + " ad api object null"));
            }
        }
        return this;
    }

    public FullScreenAd initAd() {
        // Repeated calls keep the first ad object and the placement id it was built with.
        if (interstitialAd == null) {
            try {
                // SDK classes are resolved by reflection from the channel package
                String requestClazzName = String.format("%s.%s", channelPackage, "interstitial.WindInterstitialAdRequest");
                // The request is built with the third-party ads id as its first String argument,
                // and null for both the second String and the Map.
                Object interstitialAdRequest = reflectConstructor(requestClazzName, new Class[]{String.class, String.class, Map.class})
                        .newInstance(adData.getThirdAdsId(), null, null);
                String clazzName = String.format("%s.%s", channelPackage, "interstitial.WindInterstitialAd");
                // The ad constructor is looked up with the request object's runtime class as its
                // single parameter type.
                interstitialAd = (WindInterstitialAd) (reflectConstructor(clazzName, new Class[]{interstitialAdRequest.getClass()})
                        .newInstance(interstitialAdRequest));
            } catch (NoSuchMethodException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            }
        }

        return this;
    }

    /**
     * A final field, so every load attaches the same listener instance.
     */
    public final WindInterstitialAdListener adListener = new WindInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdLoadSuccess");
            // LOADED and event 7 are recorded on every load success. The ad is shown only when
            // state.markFirstRequest() returns true, and listener gets no loaded callback here.
            adData.setStatus(LoadState.LOADED);
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            if (state.markFirstRequest()) {
                interstitialAd.show(null);
            }
        }

        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdPreLoadSuccess");
        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdPreLoadFail");
        }

        @Override
        public void onInterstitialAdPlayStart(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdPlayStart");
            // The start of playback counts as exposure: event 2 is appended and onADExposure is
            // sent.
            adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (listener != null) {
                listener.onADExposure(adData);
            }
        }

        @Override
        public void onInterstitialAdPlayEnd(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdClicked");
            if (listener != null) {
                listener.onADClicked(adData);
            }
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInterstitialAdClosed");
            if (listener != null) {
                listener.onADClose(adData);
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
            // Load and play errors both set LOAD_ERROR, append event 5 and put the SDK's code and
            // message in the tag. listener is told of neither.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "", windAdError.getErrorCode(), String.format("onInterstitialAdLoadError: on ad error, %d, %s", windAdError.getErrorCode(), windAdError.getMessage())));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + String.format(" onInterstitialAdLoadError: on ad error, %d, %s", windAdError.getErrorCode(), windAdError.getMessage())));
        }

        @Override
        public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
            // A play error after a successful load replaces the LOADED status with LOAD_ERROR.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "", windAdError.getErrorCode(), String.format("onInterstitialAdPlayError: on ad error, %d, %s", windAdError.getErrorCode(), windAdError.getMessage())));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + String.format(" onInterstitialAdPlayError: on ad error, %d, %s", windAdError.getErrorCode(), windAdError.getMessage())));
        }
    };
}
