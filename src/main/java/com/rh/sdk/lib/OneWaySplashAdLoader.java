/*
 * Loads and shows a OneWay splash ad in a container supplied by the caller, and relays its
 * callbacks to an SdkSplashListener. The caller runs createAd to build the OWSplashAd around
 * adListener, then loadAd to request it. When the SDK reports the ad ready, the first-request
 * branch either hands the loader to state for reporting or shows the ad on the UI thread.
 * showLoadedAd can also show it directly. Errors, readiness and exposure are written to adInfo as
 * status, tag and timestamped events.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Splash channel built on OWSplashAd. It records timestamped AdEvents on adInfo and forwards the
 * SDK's callbacks to the SdkSplashListener.
 */
public class OneWaySplashAdLoader extends BaseAdLoader<OneWaySplashAdLoader> implements ShowableAd<OneWaySplashAdLoader> {

    /**
     * Used only in the state.reportFailure call in onAdReady. The placement actually loaded is
     * adInfo's third-party ads id.
     */
    public String posId = "";
    public Activity activity;
    public ViewGroup container;
    public OWSplashAd splashAd;
    public ChannelAdInfo adInfo;
    public SdkSplashListener listener;

    /**
     * packageName is ignored. The base class's no-argument constructor runs implicitly.
     */
    public OneWaySplashAdLoader(Activity activity, String packageName, ViewGroup container, String posId, ChannelAdInfo adInfo, SdkSplashListener listener) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /**
     * The bid notifications are no-ops that return this for chaining.
     */
    @Override
    public OneWaySplashAdLoader notifyLossPrice(int value) {
        return this;
    }

    @Override
    public OneWaySplashAdLoader notifyLoss() {
        return this;
    }

    @Override
    public OneWaySplashAdLoader notifyWin() {
        return this;
    }

    /**
     * Creates the OWSplashAd only once, and later calls reuse it. This must run before loadAd,
     * which otherwise records error 1004. The third-party ads id of adInfo is passed as the placement id.
     */
    public OneWaySplashAdLoader createAd() {
        if (splashAd == null) {
            splashAd = new OWSplashAd(activity, adInfo.getThirdAdsId(), adListener);
        }
        return this;
    }

    /**
     * Returns this in every case. The outcome of the request arrives later through adListener.
     */
    public OneWaySplashAdLoader loadAd() {
        // An empty third-party ads id marks adInfo LOAD_ERROR and returns without calling the SDK. The
        // listener gets no callback on this path.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
            adInfo.setStatus(LoadState.LOAD_ERROR);
        } else if (splashAd != null) {
            // onADRequest fires before the load starts, so listeners see the request even if the
            // load later fails.
            if (listener != null) {
                listener.onADRequest(adInfo);
            }
            splashAd.loadSplashAd();
        } else {
            // Reached when createAd has not run. This case records code 1004 rather than the
            // empty-id code.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        }
        return this;
    }

    @Override
    public OneWaySplashAdLoader showLoadedAd() {
        // Does nothing if createAd was never called. The show runs on the UI thread because it
        // attaches views to container.
        if (splashAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    splashAd.showSplashAd(container);
                }
            });
        }
        return this;
    }

    /**
     * Field initializer, so it exists before createAd passes it to the OWSplashAd constructor.
     * Callbacks read adInfo, listener, container and splashAd from the enclosing loader.
     */
    public final OWSplashAdListener adListener = new OWSplashAdListener() {
        @Override
        public void onAdError(OnewaySdkError error, String msg) {
            // Only the status, an event and the error tag are updated. The listener is not called
            // from here.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            // Event 5 marks the error.
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));

            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, error + ": " + msg));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + ": " + error + ": " + msg));
        }

        @Override
        public void onAdReady() {
            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onAdReceive");
            // Event 7 and LOADED are recorded on every ready callback, before the first-request
            // check.
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
            // The loaded notification and the show-or-report step run only when
            // state.markFirstRequest() returns true.
            if (state.markFirstRequest()) {
                if (listener != null) {
                    listener.onADLoaded(adInfo);
                }
                // With auto report on, the ad goes to state for reporting and is not shown.
                // Otherwise it is shown right away on the UI thread.
                if (adInfo.isAutoReport()) {
                    // The call receives this loader, the TIME flag, 0L, and the source, position,
                    // app and ad ids. This branch shows nothing itself; showLoadedAd is the method
                    // here that can display the ad afterwards.
                    state.reportFailure(OneWaySplashAdLoader.this, AdListenerHolder.EventFlag.TIME, 0L, adInfo.getSourceId() + "", posId, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // splashAd is checked again because the runnable runs later, on the UI
                            // thread.
                            if (splashAd != null) {
                                splashAd.showSplashAd(container);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onAdShow() {
            // Only exposure appends an event, code 2. Click and finish add none.
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "]" + " onAdShow");
            if (listener != null) {
                listener.onADExposure(adInfo);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.d(adInfo.getSourceId() + " onAdClick");
            if (listener != null) {
                listener.onADClicked(adInfo);
            }
        }

        @Override
        public void onAdFinish() {
            LogUtils.d(adInfo.getSourceId() + " onAdFinish");
            // The container is emptied before onADClose, so the caller gets it back with no ad
            // views.
            if (container != null) {
                container.removeAllViews();
            }
            if (listener != null) {
                listener.onADClose(adInfo);
            }
        }
    };
}
