/*
 * Requests an interstitial ad from the channel's multi-ad API and relays request, exposure, click
 * and close to an SdkInterstitialListener. ensureAdRequest builds the request and its parameters
 * once, and load fires it; loadListener then receives the result. A loaded ad in the bidding
 * category is ranked by ECPM and added to state to wait for notifyWin or notifyLoss, while any
 * other ad is shown at once if its load is the first that state accepts. Both show paths share
 * interactionListener, which destroys the ad on close. Failures are recorded on adInfo as
 * LOAD_ERROR.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;

/**
 * Interstitial adapter for the channel's multi-ad API. It shows the ad itself as soon as it loads,
 * or once it wins a bid.
 */
public class QuMengInterstitialAd extends BaseAdLoader<QuMengInterstitialAd> {
    /**
     * Needed to show the interstitial, both on direct load and in notifyWin.
     */
    public Activity activity;
    public ChannelAdInfo adInfo;
    /**
     * Null until ensureAdRequest; load checks it to decide between requesting and reporting 1004.
     */
    public IMultiAdRequest adRequest;
    public AdRequestParam requestParam;
    public SdkInterstitialListener listener;
    /**
     * Null until a load arrives; win, loss and destroy do nothing while it is null.
     */
    public IMultiAdObject adObject;

    /**
     * packageName and codeId are not kept; the slot id is read from the third-party ads id of adInfo.
     */
    public QuMengInterstitialAd(Activity act, String packageName, String codeId, ChannelAdInfo adInfo, SdkInterstitialListener listener) {
        this.activity = act;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    public final AdRequestParam.ADLoadListener loadListener = new AdRequestParam.ADLoadListener() {
        @Override
        public void onADLoaded(IMultiAdObject ad) {
            // Stored before branching, so notifyWin, notifyLoss and destroyAd can reach the loaded
            // object later.
            adObject = ad;
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADLoaded");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // Bidding path: ranked by ECPM and handed to state, with no show until notifyWin.
            if (adInfo.getCategory() == level) {
                // The same ECPM sets both the rank on adInfo and this loader's priority, so an
                // ECPM of 1500 gives rank 1500 and priority 1500.
                int ecpm = ad.getECPM();
                adInfo.setRank(ecpm);
                setPriority(ecpm);
                state.addAd(QuMengInterstitialAd.this);
            } else {
                // Only the load that first passes markFirstRequest shows the ad.
                if (state.markFirstRequest()) {
                    // adObject was just set from ad, so the error branch runs only when the
                    // channel delivers null.
                    if (adObject != null) {
                        adObject.showInteractionAd(activity, interactionListener);
                    } else {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                        adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, String.format("onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                        LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                    }
                }
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // A load failure records LOAD_ERROR, event 5 and the message under 2002, without
            // telling the listener.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, String.format("onAdFailed: on ad error, %d, %s", 2002, msg)));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdFailed: on ad error, %d, %s", 2002, msg)));
        }
    };
    /**
     * Interaction callbacks. Close tells the listener first and then destroys the ad object.
     */
    public final AdRequestParam.ADInteractionListener interactionListener = new AdRequestParam.ADInteractionListener() {
        @Override
        public void onADExposed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADExposed");
            // Event code 2 is recorded before the listener hears of the exposure.
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (listener != null) {
                listener.onExposure(adInfo);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClick");
            if (listener != null) {
                listener.onClick(adInfo);
            }
        }

        @Override
        public void onAdClose(Bundle bundle) {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClose");
            if (listener != null) {
                listener.onClose(adInfo);
            }
            // Destroying comes after onClose, so the listener is told before the ad object is
            // released.
            destroyAd();
        }

        @Override
        public void onAdFailed(String msg) {
            // A failure during display is recorded the same way as a load failure.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, String.format("onAdFailed: on ad error, %d, %s", 2002, msg)));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdFailed: on ad error, %d, %s", 2002, msg)));
        }
    };

    public QuMengInterstitialAd ensureAdRequest() {
        if (adRequest == null) {
            Bundle bundle = new Bundle();
            // Countdown in whole seconds from a millisecond timeout. 3000 gives 3, and 1500 gives
            // 1 by integer division. 1000 or less falls back to 5.
            int countdown = adInfo.getTimeout() > 1000L ? (int) (adInfo.getTimeout() / 1000L) : 5;
            bundle.putInt("countdown", countdown);
            // Type 2, the shared loadListener and the countdown bundle are fixed at the first call
            // and reused by every load.
            requestParam = new AdRequestParam.Builder()
                    .adslotID(adInfo.getThirdAdsId())
                    .adType(2)
                    .adLoadListener(loadListener)
                    .extraBundle(bundle)
                    .build();
            // requestParam and adRequest are created together. Skipping ensureAdRequest leaves
            // adRequest null, and load then reports 1004.
            adRequest = AiClkAdManager.getInstance().createAdRequest();
        }
        return this;
    }

    public QuMengInterstitialAd load() {
        // With an empty id nothing is requested and the error uses code 2002.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        } else {
            if (adRequest != null) {
                // Exceptions thrown by invokeADV are recorded on adInfo as 2001 rather than
                // propagated to the caller.
                try {
                    if (listener != null) {
                        // onRequest is inside the try, so an exception from the listener is also
                        // recorded as a 2001 channel error.
                        listener.onRequest(adInfo);
                    }
                    adRequest.invokeADV(requestParam);
                } catch (Exception e) {
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
                }
            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
            }
        }
        return this;
    }

    /**
     * Called from onAdClose; it does nothing if no ad has loaded.
     */
    public final void destroyAd() {
        if (adObject != null) {
            adObject.destroy();
        }
    }

    @Override
    public QuMengInterstitialAd notifyWin() {
        // The win price is sent before the ad is shown; nothing happens when no ad has loaded.
        if (adObject != null) {
            // The price passed is state's second price.
            adObject.winNotice(state.getSecondPrice());
            adObject.showInteractionAd(activity, interactionListener);
        }
        return this;
    }

    @Override
    public QuMengInterstitialAd notifyLoss() {
        if (adObject != null) {
            // Reports the loss with the price from state; the two empty strings are passed as
            // given.
            adObject.lossNotice(state.getTopPrice(), "", "");
        }
        return this;
    }

    @Override
    public QuMengInterstitialAd notifyLossPrice(int price) {

        if (adObject != null) {
            // Uses the caller's price where notifyLoss uses state's top price.
            adObject.lossNotice(price, "", "");
        }
        return this;
    }
}
