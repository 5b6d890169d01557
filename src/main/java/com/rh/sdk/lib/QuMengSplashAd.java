/*
 * Loads and shows one splash slot through AiClkAdManager. buildRequest creates the request and its
 * params with adLoadListener and a countdown, and loadAd then sends it, so the two must be called
 * in that order. Every result arrives in adLoadListener. A bidding slot stores its eCPM and adds
 * itself to the shared state. Other slots are reported or shown at once, and
 * state.markFirstRequest decides which one goes through. When shown, the ad gets
 * splashEventListener, which records events on adItem and forwards click, exposure and close to
 * sdkListener.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;

/**
 * Splash ad task for one slot. A bidding slot (category equal to level) waits for notifyWin or
 * notifyLoss. Any other slot is shown as soon as it loads.
 */
public class QuMengSplashAd extends BaseAdLoader<QuMengSplashAd> implements ShowableAd<QuMengSplashAd> {

    /**
     * The view group given to showSplashView. The skip and time-over callbacks empty it.
     */
    public ViewGroup container;
    public String posId = "";
    public ChannelAdInfo adItem;

    public SdkSplashListener sdkListener;
    /**
     * Set together with adRequestParam in buildRequest. loadAd checks only this field before
     * sending the request.
     */
    public IMultiAdRequest adRequest;
    public AdRequestParam adRequestParam;
    /**
     * Stays null until onADLoaded. notifyWin, notifyLoss, notifyLossPrice and showLoadedAd all do
     * nothing while it is null.
     */
    public IMultiAdObject adObject;

    public final AdRequestParam.ADLoadListener adLoadListener = new AdRequestParam.ADLoadListener() {

        @Override
        public void onADLoaded(IMultiAdObject loadedAd) {
            // Stored first so that a later notifyWin or showLoadedAd can reach the ad after this
            // callback returns.
            adObject = loadedAd;

            LogUtils.d("[" + adItem.getSourceId() + "] onADLoaded");
            adItem.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adItem.setStatus(LoadState.LOADED);
            // Bidding slot: record the price and hand the ad to the reporter instead of showing it
            if (adItem.getCategory() == level) {
                // For example, an eCPM of 1200 becomes both the rank on adItem and this loader's
                // priority, and state then compares it with the other bids.
                int price = loadedAd.getECPM();
                adItem.setRank(price);
                setPriority(price);
                // After this the ad is held, not shown. It is shown only by notifyWin or
                // showLoadedAd.
                state.addAd(QuMengSplashAd.this);
            } else {
                // Only the first non-bidding slot to load gets past this check. Slots that load
                // later are dropped and never shown.
                if (state.markFirstRequest()) {
                    if (sdkListener != null) {
                        sdkListener.onADLoaded(adItem);
                    }
                    // With auto report on, the ad goes to the reporter instead of being shown
                    // here.
                    if (adItem.isAutoReport()) {
                        state.reportFailure(QuMengSplashAd.this, AdListenerHolder.EventFlag.TIME, 0L, adItem.getSourceId() + "", posId, adItem.getThirdAppId(), adItem.getThirdAdsId());
                    } else {
                        if (loadedAd != null) {
                            loadedAd.showSplashView(container, splashEventListener);
                        }
                    }
                }
            }
        }

        @Override
        public void onAdFailed(String message) {
            // A failure sets the status, records event 5 and a tag carrying 2002 and the channel
            // message. sdkListener gets no call.
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, message));
            LogUtils.e(new CommonException(2002, adItem.getSourceId() + String.format(" onSplashAdLoadFail: on ad error, %d, %s", 2002, message)));
        }
    };

    public final IMultiAdObject.SplashEventListener splashEventListener = new IMultiAdObject.SplashEventListener() {
        @Override
        public void onObClicked() {
            LogUtils.d(adItem.getSourceId() + " onAdClicked");
            if (sdkListener != null) {
                sdkListener.onADClicked(adItem);
            }
        }

        @Override
        public void onObShow() {
            adItem.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adItem.getSourceId() + "] onSplashAdShow");
            if (sdkListener != null) {
                sdkListener.onADExposure(adItem);
            }
        }

        @Override
        public void onObSkip() {
            LogUtils.d(adItem.getSourceId() + " onSplashAdClose");
            // Views are removed before onADClose, so the listener finds an empty container. Skip
            // and time-over both end this way.
            if (container != null) {
                container.removeAllViews();
            }
            if (sdkListener != null) {
                sdkListener.onADClose(adItem);
            }
        }

        @Override
        public void onObTimeOver() {
            LogUtils.d(adItem.getSourceId() + " onSplashAdClose");
            if (container != null) {
                container.removeAllViews();
            }
            if (sdkListener != null) {
                sdkListener.onADClose(adItem);
            }
        }
    };

    /**
     * Only stores its arguments. No request exists until buildRequest runs.
     */
    public QuMengSplashAd(Activity activity, String packageName, ViewGroup container, String posId, ChannelAdInfo item, SdkSplashListener sdkListener) {
        this.container = container;
        this.posId = posId;
        this.adItem = item;
        this.sdkListener = sdkListener;
    }

    @Override
    public QuMengSplashAd notifyLoss() {
        // Does nothing when no ad object arrived, so a slot that failed to load sends no loss
        // notice.
        if (adObject != null) {
            // The loss notice carries state.getTopPrice. notifyLossPrice sends a price chosen by
            // the caller instead.
            adObject.lossNotice(state.getTopPrice(), "", "");
        }
        return this;
    }

    @Override
    public QuMengSplashAd notifyWin() {
        // The win notice is sent before showSplashView, and only once an ad object has been
        // delivered.
        if (adObject != null) {
            if (sdkListener != null) {
                // Bidding slots get onADLoaded here rather than in the load listener, which
                // skipped it for them.
                sdkListener.onADLoaded(adItem);
            }
            if (adItem.isAutoReport()) {
                state.reportFailure(QuMengSplashAd.this, AdListenerHolder.EventFlag.TIME, 0L, adItem.getSourceId() + "", posId, adItem.getThirdAppId(), adItem.getThirdAdsId());
            } else {
                // The winning price sent is state.getSecondPrice, not this slot's own eCPM.
                adObject.winNotice(state.getSecondPrice());
                adObject.showSplashView(container, splashEventListener);
            }
        }
        return this;
    }

    /**
     * buildRequest must run first. Without it adRequest is null and the slot is marked LOAD_ERROR
     * with code 1004. An empty slot id from getThirdAdsId fails before any request is made.
     */
    public QuMengSplashAd loadAd() {
        if (TextUtils.isEmpty(adItem.getThirdAdsId())) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adItem.getSourceId() + " adId empty error"));
            adItem.setStatus(LoadState.LOAD_ERROR);
        } else {
            if (adRequest != null) {
                if (sdkListener != null) {
                    // onADRequest fires just before invokeADV. The outcome comes back through the
                    // adLoadListener attached in buildRequest.
                    sdkListener.onADRequest(adItem);
                }
                adRequest.invokeADV(adRequestParam);
            } else {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adItem.getSourceId() + " ad api object null"));
            }
        }
        return this;
    }

    public QuMengSplashAd buildRequest() {
        // Builds the request only once. Later calls keep the first params, even if adItem has
        // changed since.
        if (adRequest == null) {
            Bundle advExt = new Bundle();
            // Countdown in seconds taken from the timeout, 5 seconds by default
            int skipSeconds = (int) (adItem.getTimeout() > 1000L ? adItem.getTimeout() / 1000L : 5);
            advExt.putInt("countdown_time", skipSeconds);
            // The slot id is read from adItem at this moment, and adLoadListener is bound into the
            // params here.
            adRequestParam = new AdRequestParam.Builder().adslotID(adItem.getThirdAdsId()).adType(6).adLoadListener(adLoadListener).extraBundle(advExt).build();
            adRequest = AiClkAdManager.getInstance().createAdRequest();
        }
        return this;
    }

    @Override
    public QuMengSplashAd showLoadedAd() {
        if (adObject != null) {
            // Only bidding slots send a win notice before showing.
            if (adItem.getCategory() == level) {
                // A non-bidding slot shows with no price notice.
                adObject.winNotice(state.getSecondPrice());
            }
            adObject.showSplashView(container, splashEventListener);
        }
        return this;
    }

    @Override
    public QuMengSplashAd notifyLossPrice(int price) {
        if (adObject != null) {
            // Unlike notifyLoss, this sends the price passed in rather than state.getTopPrice.
            adObject.lossNotice(price, "", "");
        }
        return this;
    }
}
