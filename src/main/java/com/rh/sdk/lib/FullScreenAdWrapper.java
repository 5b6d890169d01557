/*
 * Wraps a third-party unified interstitial ad for full-screen display, building it by reflection
 * and reacting to its callbacks. Callers run createAd to construct interstitialAd with adListener,
 * then loadAd to request an ad. adListener is a proxy that forwards every SDK callback to
 * proxyListener, which updates the shared adData (status, events, rank, error tag). A received ad
 * either joins state for bidding, when its category equals level, or is shown at once if it is the
 * first response. The notify methods report the auction result, and destroy releases the ad after
 * render failure, close or no ad.
 */
package com.rh.sdk.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.symetia.sdk.net.model.methodproxy.ProxyFullScreenListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class FullScreenAdWrapper extends BaseAdLoader<FullScreenAdWrapper> {

    public Activity activity;
    public ChannelAdInfo adData;
    public SdkFullScreenListener fullScreenListener;
    public UnifiedInterstitialAD interstitialAd;
    public UnifiedInterstitialADListener adListener;

    public FullScreenAdWrapper(Activity activity, String packageName, String spotId, ChannelAdInfo adData, SdkFullScreenListener fullScreenListener) {
        this.activity = activity;
        this.adData = adData;
        this.fullScreenListener = fullScreenListener;
        // The Invoker builds an object implementing UnifiedInterstitialADListener that forwards
        // calls to proxyListener; proxyListener is a field initializer, so it is already set when
        // this constructor body runs.
        adListener = (UnifiedInterstitialADListener) new Invoker<>().getInstance(UnifiedInterstitialADListener.class, proxyListener);
    }

    public FullScreenAdWrapper loadAd() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing ads id fails here
        // without any request, with tag code 1004.
        if (TextUtils.isEmpty(this.adData.getThirdAdsId())) {
            this.adData.setStatus(LoadState.LOAD_ERROR);
            this.adData.setTag(ErrorString.error(adData.getSourceId() + "", 1004, "adId empty error"));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " adId is empty"));
        } else if (interstitialAd != null) {
            if (fullScreenListener != null) {
                fullScreenListener.onRequest(adData);
            }
            interstitialAd.loadFullScreenAD();
        } else {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adData.getSourceId() + " ad api object null"));
            // Records event code 5, the same one onNoAD records, so a missing ad object shows up
            // in the event list like a failed load.
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
        }
        return this;
    }

    public FullScreenAdWrapper createAd() {
        // Construction happens at most once per success; if it failed, interstitialAd stays null,
        // a later call tries again, and loadAd in the meantime records "ad api object null".
        if (interstitialAd == null) {
            try {
                String className = "com.qq.e.ads.interstitial2.UnifiedInterstitialAD";
                // Looks up the (Activity, String, listener) constructor; the String passed is the
                // third-party ads id.
                Constructor<?> constructor = reflectConstructor(className, Activity.class, String.class, UnifiedInterstitialADListener.class);
                interstitialAd = (UnifiedInterstitialAD) constructor.newInstance(activity, adData.getThirdAdsId(), adListener);
            } catch (NoSuchMethodException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adData.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adData.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adData.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    public final ProxyFullScreenListener proxyListener = new ProxyFullScreenListener() {
        @Override
        public void onADReceive() {
            LogUtils.d("[" + adData.getSourceId() + "] onADReceive");
            // The load event and LOADED status are recorded on every receive, before either
            // branch.
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adData.setStatus(LoadState.LOADED);
            // Bidding path: the ad's eCPM becomes both rank and priority, and the wrapper is
            // handed to state without being shown; showing waits for notifyWin. Otherwise only the
            // response for which markFirstRequest returns true is reported and shown, and later
            // ones stay LOADED but unshown.
            if (adData.getCategory() == level) {
                int ecpm = interstitialAd.getECPM();
                adData.setRank(ecpm);
                setPriority(ecpm);
                state.addAd(FullScreenAdWrapper.this);
            } else if (state.markFirstRequest()) {
                if (fullScreenListener != null) {
                    fullScreenListener.onADLoaded(adData);
                }
                if (interstitialAd != null) {
                    interstitialAd.showFullScreenAD(activity);
                } else if (proxyListener != null) {
                    // With no ad object, falls through to the render-failure handling, which calls
                    // destroy.
                    proxyListener.onRenderFail();
                }
            }
        }

        @Override
        public void onVideoCached() {
            LogUtils.d("[" + adData.getSourceId() + "] onVideoCached");
        }

        @Override
        public void onRenderFail() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onRenderFail");
            // A render failure only releases the ad; fullScreenListener is not told.
            destroy();
        }

        @Override
        public void onRenderSuccess() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onRenderSuccess");
        }

        @Override
        public void onADExposure() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onADExposure");
            if (fullScreenListener != null) {
                fullScreenListener.onADExposure(adData);
            }
        }

        @Override
        public void onADClicked() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onADClicked");
            if (fullScreenListener != null) {
                fullScreenListener.onADClicked(adData);
            }
        }

        @Override
        public void onADLeftApplication() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onADLeftApplication");
        }

        @Override
        public void onADOpened() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onADOpened");
        }

        @Override
        public void onADClosed() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onADClosed");
            // The ad is released before onADClose, so the listener sees an already destroyed ad.
            destroy();
            if (fullScreenListener != null) {
                fullScreenListener.onADClose(adData);
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onADTick :" + millisUntilFinished);
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onNoAD(int code, String message) {
            // The tag keeps the SDK's own code and message, while the logged exception uses 2002.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "", code, message));
            LogUtils.e(new CommonException(2002, "[" + adData.getSourceId() + "]" + String.format(" onNoAD: on ad error, %d, %s", code, message)));
            destroy();
        }
    };

    @Override
    public FullScreenAdWrapper notifyLossPrice(int winnerPrice) {
        if (interstitialAd != null) {
            // winnerPrice is reported to the SDK as the price that beat this ad.
            interstitialAd.sendLossNotification(winnerPrice, Integer.valueOf(1).intValue(), "3");
        }
        return this;
    }

    /**
     * Same as notifyLossPrice, but the price comes from state.getTopPrice().
     */
    @Override
    public FullScreenAdWrapper notifyLoss() {
        if (interstitialAd != null) {
            interstitialAd.sendLossNotification(state.getTopPrice(), Integer.valueOf(1).intValue(), "3");
        }
        return this;
    }

    /**
     * The win notice carries this ad's eCPM as the expected cost and state.getSecondPrice() as the
     * highest loss. The notice is sent before the full-screen show.
     */
    @Override
    public FullScreenAdWrapper notifyWin() {
        if (interstitialAd != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("expectCostPrice", interstitialAd.getECPM());
            map.put("highestLossPrice", state.getSecondPrice());
            interstitialAd.sendWinNotification(map);
            interstitialAd.showFullScreenAD(activity);
        }
        return this;
    }

    /**
     * Does nothing when no ad was created; it is called from three callbacks, so it may run more
     * than once.
     */
    public final void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
