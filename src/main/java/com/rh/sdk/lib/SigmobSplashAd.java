/*
 * Splash loader for one channel. initSplashAd builds a request by reflection, with auto-hide
 * disabled and a fetch delay of 5, and from it a WindSplashAD bound to splashListener. load()
 * checks the ads id and that ad object before starting the fetch, so initSplashAd must run first.
 * splashListener records events and status on adInfo and forwards to sdkListener. On load, the
 * slot that passes state.markFirstRequest is either handed to state.reportFailure or shown in
 * container at once. showLoadedAd shows it on demand, and the bid notifications do nothing.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Splash loader for one channel. Its classes are resolved by name under channelPackage, so the
 * packageName argument must be that package prefix. The activity argument is not stored.
 */
public class SigmobSplashAd extends BaseAdLoader<SigmobSplashAd> implements ShowableAd<SigmobSplashAd> {
    public ViewGroup container;
    /**
     * Taken from the adCode argument and used only in the reportFailure call. The request itself
     * uses adInfo.getThirdAdsId().
     */
    public String placementId = "";
    public String channelPackage = "";
    public SdkSplashListener sdkListener;
    public ChannelAdInfo adInfo;
    /**
     * Null until initSplashAd succeeds. load() and showLoadedAd both check it.
     */
    public WindSplashAD splashAd;

    /**
     * Only stores its arguments. The ad object is built later by initSplashAd.
     */
    public SigmobSplashAd(Activity activity, String packageName, ViewGroup adContainer, String adCode, ChannelAdInfo info, SdkSplashListener listener) {
        channelPackage = packageName;
        container = adContainer;
        placementId = adCode;
        adInfo = info;
        sdkListener = listener;
    }

    /**
     * Builds the request and the ad object once; later calls return without rebuilding. Any
     * reflection failure leaves splashAd null and marks adInfo LOAD_ERROR, and load() then reports
     * "ad api object null".
     */
    public SigmobSplashAd initSplashAd() {
        if (splashAd == null) {
            try {
                // Build the request and the ad object from the channel package by reflection
                String requestCls = String.format("%s.%s", channelPackage, "Splash.WindSplashAdRequest");
                // adInfo.getThirdAdsId() is the request's String argument; load() refuses to run
                // when it is empty.
                Object adRequest = reflectConstructor(requestCls, String.class, String.class, Map.class).newInstance(adInfo.getThirdAdsId(), null, null);
                // Auto-hide is turned off, so the end of the ad reaches the listener only through
                // the close and skip callbacks.
                reflectMethod(requestCls, "setDisableAutoHideAd", boolean.class).invoke(adRequest, true);
                // Both setters run on the request before the ad is built, because the ad
                // constructor takes the finished request.
                reflectMethod(requestCls, "setFetchDelay", int.class).invoke(adRequest, 5);
                String adCls = String.format("%s.%s", channelPackage, "Splash.WindSplashAD");
                // The constructor is looked up by the request's runtime class. The cast requires
                // the loaded class to be the WindSplashAD this file compiles against.
                splashAd = (WindSplashAD) reflectConstructor(adCls, adRequest.getClass(), WindSplashADListener.class).newInstance(adRequest, splashListener);
            } catch (NoSuchMethodException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * The bid notices have no effect for this channel and only return this for chaining.
     */
    @Override
    public SigmobSplashAd notifyWin() {
        return this;
    }

    @Override
    public SigmobSplashAd notifyLoss() {
        return this;
    }

    @Override
    public SigmobSplashAd notifyLossPrice(int price) {
        return this;
    }

    @Override
    public SigmobSplashAd showLoadedAd() {
        // Does not check the load status. It shows whatever splashAd holds in container.
        if (splashAd != null) {
            splashAd.show(container);
        }
        return this;
    }

    /**
     * Needs a non-empty third-party ads id and a successful initSplashAd(). If either is missing, it marks
     * LOAD_ERROR and never sends onADRequest.
     */
    public SigmobSplashAd load() {
        // The flag keeps validation apart from the call, so onADRequest and loadAd run only after
        // both checks pass.
        boolean isValid = false;
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
            adInfo.setStatus(LoadState.LOAD_ERROR);
        } else if (splashAd!=null) {
            isValid = true;
        } else {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        }
        if ( isValid ) {
            if (sdkListener != null)
                sdkListener.onADRequest(adInfo);
            // The result arrives in splashListener, which was bound when the ad was built.
            splashAd.loadAd();
        }
        return this;
    }

    /**
     * Event codes recorded on adInfo: 7 on load, 5 on load or show failure, 2 on show.
     */
    public final WindSplashADListener splashListener = new WindSplashADListener() {
        @Override
        public void onSplashAdLoadSuccess(String s) {
            // Only when markFirstRequest() returns true does this loader notify onADLoaded and
            // report or show. The load event and LOADED status are recorded either way.
            if (state.markFirstRequest()) {
                if (sdkListener!=null)
                    sdkListener.onADLoaded(adInfo);
                // With auto-report on, the ad goes to the reporter instead of being shown here.
                if (adInfo.isAutoReport()){
                    state.reportFailure(SigmobSplashAd.this, AdListenerHolder.EventFlag.TIME, 0L, "" + adInfo.getSourceId(), placementId, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
                }  else if ( splashAd!=null ) {
                    splashAd.show(container);
                }
            }
            // These are set after the gate, so a listener reading the status during onADLoaded or
            // the show still sees the earlier value.
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
        }

        @Override
        public void onSplashAdLoadFail(WindAdError error, String s) {
            // A load failure tags adInfo with the channel's code and message, but sdkListener gets
            // no call.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), error.getErrorCode(), error.getMessage()));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdShowError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
        }

        @Override
        public void onSplashAdShow(String s) {
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "] onSplashAdShow");
            if (sdkListener!=null)
                sdkListener.onADExposure(adInfo);
        }

        @Override
        public void onSplashAdShowError(WindAdError error, String s) {
            // A show failure is recorded just like a load failure, with LOAD_ERROR and event 5.
            // sdkListener gets no call here.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), error.getErrorCode(), error.getMessage()));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdShowError: on ad error, %d, %s", error.getErrorCode(), error.getMessage())));
        }

        @Override
        public void onSplashAdClick(String s) {
            LogUtils.d(adInfo.getSourceId()+" onAdClicked");
            if (sdkListener!=null)
                sdkListener.onADClicked(adInfo);
        }

        @Override
        public void onSplashAdClose(String s) {
            LogUtils.d(adInfo.getSourceId()+" onSplashAdClose");
            // Unlike the reward loader, a close does not release splashAd here.
            if (sdkListener!=null)
                sdkListener.onADClose(adInfo);
        }

        // A skip reaches the listener as onADClose, the same as a close.
        @Override
        public void onSplashAdSkip(String s) {
            LogUtils.d("[" + adInfo.getSourceId() + "] onSplashAdSkip");
            if (sdkListener!=null)
                sdkListener.onADClose(adInfo);
        }
    };
}
