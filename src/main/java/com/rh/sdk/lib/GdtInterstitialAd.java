/*
 * Loads one interstitial ad for a single ChannelAdInfo through a channel library reached by
 * reflection. The constructor wraps proxyListener in a dynamic proxy of the channel's listener
 * type; initAd then builds the ad object with that proxy and load starts the request, so the calls
 * must run in that order. Every channel callback reaches proxyListener, which updates adInfo's
 * status, events and error tag and forwards open, exposure, click, close, cache and request to
 * interstitialListener. A received ad is either ranked through state and later shown by notifyWin,
 * or shown at once by the first loader to claim the slot.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.symetia.sdk.net.model.methodproxy.ProxyInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Interstitial loader for a channel whose classes are resolved by reflection under the appId
 * package. When adInfo's category equals level, the ad joins the reporter's ranking and is shown
 * from notifyWin(). Otherwise, the first loader to win markFirstRequest() shows it directly.
 */
public class GdtInterstitialAd extends BaseAdLoader<GdtInterstitialAd>{

    public Activity activity;
    public String appId = "";
    /**
     * May be null; every forward to it is guarded, while status changes on adInfo happen either
     * way.
     */
    public SdkInterstitialListener interstitialListener;
    /**
     * Shared with the caller; this loader writes its status, events, tag and rank, and reads its
     * ids and category.
     */
    public ChannelAdInfo adInfo;
    /**
     * Null until initAd succeeds; load goes through adApiError when it is null, while notifyWin
     * and both loss notices skip their work.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Built once in the constructor, so repeated initAd calls pass the same proxy to each new ad
     * object.
     */
    public UnifiedInterstitialADListener unifiedListener;
    /**
     * All channel callbacks arrive here through unifiedListener, which wraps this object.
     */
    public final ProxyInterstitialListener proxyListener = new ProxyInterstitialListener() {
        @Override
        public void adApiError() {
            // Records failure event 5, sets LOAD_ERROR and tags code 1004; nothing is forwarded to
            // interstitialListener, so the failure is visible only on adInfo.
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        }

        @Override
        public void onADReceive() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADReceive");
            // A callback with no ad object is handled like adApiError, with the same 1004 code and
            // a different message.
            if (interstitialAd != null) {
                adInfo.setStatus(LoadState.LOADED);
                adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
                if (adInfo.getCategory() == level) {
                    // Same level: record the eCPM and hand the ad to the reporter instead of showing it
                    int rank = interstitialAd.getECPM();
                    // The eCPM is stored twice, as adInfo's rank and as this loader's priority,
                    // before the loader is added to state.
                    adInfo.setRank(rank);
                    setPriority(rank);
                    state.addAd(GdtInterstitialAd.this);
                } else {
                    // Outside the ranking path, only the loader that wins markFirstRequest()
                    // shows; the others keep their LOADED status and stay quiet.
                    if (state.markFirstRequest()) {
                        if (interstitialAd != null) {
                            interstitialAd.show();
                        } else if (proxyListener != null) {
                            proxyListener.adApiError();
                        }
                    }
                }
            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object empty error"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object empty error"));
            }
        }

        @Override
        public void onVideoCached() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onVideoCached");
            // Caching is forwarded without changing adInfo's status or events.
            if (interstitialListener != null)
                interstitialListener.onCached(adInfo);
        }

        @Override
        public void onNoAD(int errorCode, String errorMsg) {
            // The tag keeps the channel's own error code while the log uses 2002; no callback goes
            // to interstitialListener.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), errorCode, errorMsg));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onNoAD: on ad error, %d, %s", errorCode, errorMsg)));
        }

        @Override
        public void onADOpened() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADOpened");
            if (interstitialListener != null)
                interstitialListener.onOpen(adInfo);
        }

        @Override
        public void onADExposure() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADExposure");
            // Exposure is the only forwarded callback that also appends to adInfo's events; click,
            // open and close only forward.
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (interstitialListener != null)
                interstitialListener.onExposure(adInfo);
        }

        @Override
        public void onADClicked() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADClicked");
            if (interstitialListener != null)
                interstitialListener.onClick(adInfo);
        }

        @Override
        public void onADLeftApplication() {
            // Leaving the app, render success and render failure are only logged; render failure
            // does not change adInfo's status.
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADClosed");
            if (interstitialListener != null)
                interstitialListener.onClose(adInfo);
        }

        @Override
        public void onRenderSuccess() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onRenderSuccess");
        }

        @Override
        public void onRenderFail() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onRenderFail");
        }

        @Override
        public void onRequest() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onRequest");
            if (interstitialListener != null)
                interstitialListener.onRequest(adInfo);
        }
    };

    /**
     * Stores the arguments and builds the proxy; no ad object exists until initAd runs.
     */
    public GdtInterstitialAd(Activity activity, String appId, String adCode, ChannelAdInfo info, SdkInterstitialListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.adInfo = info;
        this.interstitialListener = listener;
        // Field initializers run before this body, so proxyListener is already set when the proxy
        // around it is created.
        unifiedListener = (UnifiedInterstitialADListener) new Invoker<>().getInstance(UnifiedInterstitialADListener.class, proxyListener);
    }

    /**
     * Sends the reporter's winning price. notifyLossPrice() sends a price chosen by the caller
     * instead.
     */
    @Override
    public GdtInterstitialAd notifyLoss() {
        // The reporter's top price is sent as the loss price; the other two arguments are fixed
        // values.
        LiteAbstractAD ad = this.interstitialAd;
        if (ad != null) {
            ad.sendLossNotification(state.getTopPrice(), 1, "3");
        }
        return this;
    }

    /**
     * Reports this ad's own eCPM as the cost and the reporter's second price as the highest losing
     * price, then shows the ad. With a null ad object nothing is sent or shown.
     */
    @Override
    public GdtInterstitialAd notifyWin() {
        if (interstitialAd != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("expectCostPrice", interstitialAd.getECPM());
            map.put("highestLossPrice", state.getSecondPrice());
            interstitialAd.sendWinNotification(map);
            interstitialAd.show();
        }
        return this;
    }

    /**
     * Same as notifyLoss but with the caller's price; for example, 120 is sent as the loss price
     * in place of state.getTopPrice().
     */
    @Override
    public GdtInterstitialAd notifyLossPrice(int price) {
        LiteAbstractAD ad = this.interstitialAd;
        if (ad != null) {
            ad.sendLossNotification(price, 1, "3");
        }
        return this;
    }

    /**
     * Unlike the splash loader, this rebuilds the ad on every call. On failure interstitialAd
     * keeps its previous value, which is null on a first call, and adInfo is marked LOAD_ERROR.
     */
    public GdtInterstitialAd initAd() {
        try {
            // The class name is appId followed by .interstitial2.UnifiedInterstitialAD, so an
            // appId of com.example.ads loads com.example.ads.interstitial2.UnifiedInterstitialAD;
            // its constructor must take an Activity, a String and the listener type.
            interstitialAd = (UnifiedInterstitialAD) reflectConstructor(String.format("%s.%s", appId, "interstitial2.UnifiedInterstitialAD"),
                    Activity.class, String.class, UnifiedInterstitialADListener.class).newInstance(activity, adInfo.getThirdAdsId(), unifiedListener);
        } catch (NoSuchMethodException e) {
            // Each failure sets LOAD_ERROR and tags code 2001 with its own text, but records no
            // event and sends no callback.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (ClassNotFoundException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " No channel package at present " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "unknown error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
        } catch (InstantiationException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "class init error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " class init error " + e.getMessage()));
        }
        // Returns this even on failure, so on a first call a chained load() finds interstitialAd
        // null and goes through adApiError.
        return this;
    }

    /**
     * Requires a non-empty third-party ads id and a prior successful initAd(). A missing ad object goes
     * through adApiError(), which records failure event 5.
     */
    public GdtInterstitialAd load() {
        boolean isValid = false;
        // An empty id sets LOAD_ERROR and code 2002 without recording event 5, unlike the missing
        // ad case below.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, "adId empty error"), true);
        } else if (interstitialAd != null) {
            isValid = true;
        } else {
            if (proxyListener != null)
                proxyListener.adApiError();
        }
        if (isValid) {
            // onRequest is sent before loadAD(), so the listener hears of the request before any
            // callback from this load.
            if (proxyListener != null)
                proxyListener.onRequest();
            // loadAD is reached only when the id is present and the ad object exists; its results
            // arrive later through proxyListener.
            interstitialAd.loadAD();
        }
        return this;
    }

}
