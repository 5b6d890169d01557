/*
 * Adapts an interstitial ad from a channel library, reached by reflection under packageName, to
 * the SDK's ChannelAdInfo record and SdkInterstitialListener. Callers run createAd first, which
 * builds a request object and then the ad from it, and only once. Then load attaches adListener,
 * calls sdkListener.onRequest and starts the fetch. A load without a successful createAd only
 * marks an error. adListener's callbacks record events and status on ad and forward exposure,
 * click and close to sdkListener; a successful load shows the ad at once. A failure at any stage
 * sets LOAD_ERROR and an error tag on ad.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class InterstitialAdapter extends BaseAdLoader<InterstitialAdapter> {


    public ChannelAdInfo ad;
    public WindInterstitialAd interstitialAd;
    public SdkInterstitialListener sdkListener;
    public String packageName = "";
    /**
     * Built as a field initializer, so it exists before the constructor body runs. Its handlers
     * read ad, interstitialAd and sdkListener when each callback fires.
     */
    public final WindInterstitialAdListener adListener = new WindInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdLoadSuccess");
            ad.setStatus(LoadState.LOADED);
            ad.getEvents().add(
                    new AdEvent(7, System
                            .currentTimeMillis()));
            // The ad is shown straight from the load callback, but only when
            // state.markFirstRequest() returns true. A success that fails this check leaves the ad
            // LOADED but not shown.
            if (state.markFirstRequest()) {
                interstitialAd.show(null);
            }
        }

        // Preload results are only logged; they change neither the status nor sdkListener.
        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdPreLoadSuccess");
        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdPreLoadFail");
        }

        // Exposure is reported when playback starts, not when loading finishes.
        @Override
        public void onInterstitialAdPlayStart(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdPlayStart");
            ad.getEvents().add(
                    new AdEvent(2, System
                            .currentTimeMillis()));
            if (sdkListener != null) {
                sdkListener.onExposure(ad);
            }

        }

        @Override
        public void onInterstitialAdPlayEnd(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
            // Play errors and load errors are handled alike. The tag carries the channel's own
            // error code and message: for example, code 6000 with message m gives
            // "onInterstitialAdPlayError: on ad error, 6000, m". The log entry uses 2002, and
            // sdkListener is not called.
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.getEvents().add(
                    new AdEvent(5, System
                            .currentTimeMillis()));
            ad.setTag(ErrorString
                    .error(ad.getSourceId() + "", windAdError.getErrorCode(), String.format(
                            "onInterstitialAdPlayError: on ad error, %d, %s",
                            windAdError.getErrorCode(), windAdError.getMessage())));
            LogUtils.e(new CommonException(2002, ad.getSourceId() + String.format(
                    " onInterstitialAdPlayError: on ad error, %d, %s",
                    windAdError.getErrorCode(), windAdError.getMessage())));
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.getEvents().add(
                    new AdEvent(5, System
                            .currentTimeMillis()));
            ad.setTag(ErrorString
                    .error(ad.getSourceId() + "", windAdError.getErrorCode(), String.format(
                            "onInterstitialAdLoadError: on ad error, %d, %s",
                            windAdError.getErrorCode(), windAdError.getMessage())));
            LogUtils.e(new CommonException(2002, ad.getSourceId() + String.format(
                    " onInterstitialAdLoadError: on ad error, %d, %s",
                    windAdError.getErrorCode(), windAdError.getMessage())));

        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdClicked");
            if (sdkListener != null) {
                sdkListener.onClick(ad);
            }
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            LogUtils.d("[" + ad.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInterstitialAdClosed");
            if (sdkListener != null) {
                sdkListener.onClose(ad);
            }
        }
    };


    /**
     * Only the package name, the ad record and the listener are stored; no channel object exists
     * until createAd.
     */
    public InterstitialAdapter(Activity activity, String packageName, String adId, ChannelAdInfo info, SdkInterstitialListener sdkListener) {
        this.packageName = packageName;
        this.ad = info;
        this.sdkListener = sdkListener;

    }

    /**
     * The bidding notifications accept their input and do nothing with it; each returns this for
     * chaining.
     */
    @Override
    public InterstitialAdapter notifyLossPrice(int secondPrice) {
        return this;
    }

    @Override
    public InterstitialAdapter notifyLoss() {
        return this;
    }

    @Override
    public InterstitialAdapter notifyWin() {
        return this;
    }


    public InterstitialAdapter load() {
        // The third-party ads id serves as the placement id. An empty value fails before any request is
        // made.
        if (TextUtils.isEmpty(ad.getThirdAdsId())) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, ad.getSourceId() + " adId empty error"));
        } else {
            // interstitialAd is null when createAd was never called or failed before the ad was
            // built.
            if (interstitialAd != null) {
                try {
                    // The listener is attached on every load, before loadAd, so that this
                    // request's callbacks reach adListener.
                    interstitialAd.setWindInterstitialAdListener(adListener);
                    if (sdkListener != null) {
                        sdkListener.onRequest(ad);
                    }
                    interstitialAd.loadAd();
                } catch (Exception e) {
                    ad.setStatus(LoadState.LOAD_ERROR);
                    ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, ad.getSourceId() + " Channel interface error " + e.getMessage()));
                }
            } else {
                ad.setStatus(LoadState.LOAD_ERROR);
                ad.setTag(ErrorString.error(ad.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, ad.getSourceId() + " ad api object null"));
            }
        }


        return this;
    }

    public InterstitialAdapter createAd() {
        try {
            // The ad is built only once. Later calls reuse the existing ad even if the third-party ads id
            // has changed.
            if (interstitialAd == null) {
                // The request is built with a (String, String, Map) constructor that gets the
                // third-party ads id and two nulls. For example, packageName "x.y" resolves
                // "x.y.interstitial.WindInterstitialAdRequest".
                Object adRequest = reflectConstructor(
                        String.format("%s.%s", packageName, "interstitial.WindInterstitialAdRequest"),
                        String.class,
                        String.class,
                        Map.class
                ).newInstance(this.ad.getThirdAdsId(), null, null);

                // The ad constructor is looked up with the request object's runtime class as its
                // single parameter type.
                interstitialAd = (WindInterstitialAd) reflectConstructor(
                        String.format("%s.%s", packageName, "interstitial.WindInterstitialAd"),
                        adRequest.getClass()
                ).newInstance(adRequest);
            }

        } catch (NoSuchMethodException e) {
            // Failures here set status and tag but are not logged. interstitialAd stays null, so a
            // following load reports "ad api object null" with code 1004.
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
        } catch (ClassNotFoundException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
        }

        return this;
    }

}
