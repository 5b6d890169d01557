/*
 * Loads and shows one splash ad from a channel SDK for a single ChannelAdInfo. createSplashAd must
 * run before loadAd: it builds the SplashAd by reflection with the activity, the third-party ads
 * id, the shared adListener and the timeout. loadAd then requests the ad on the UI thread, sized
 * to the screen width and the container height. The SDK answers through adListener, which records
 * events and updates adData. It then either adds the loader to the shared state for bidding, or
 * reports the ad and shows or auto-reports it at once. notifyWin and the loss methods act on the
 * bidding outcome.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.channel.wc11.Config;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.symetia.utils.ViewUtil;
import com.octopus.group.AdListener;
import com.octopus.group.SplashAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SplashAdLoader extends BaseAdLoader<SplashAdLoader> implements ShowableAd<SplashAdLoader> {

    public String placementId = "";
    public ChannelAdInfo adData;

    public SplashAd splashAd;
    public SdkSplashListener listener;
    public Activity activity;
    public ViewGroup container;


    public SplashAdLoader loadAd() {
        // The third-party ads id is the id passed to the channel SplashAd constructor, so an empty one
        // fails here before any UI work.
        if (TextUtils.isEmpty(adData.getThirdAdsId())) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error("" + adData.getSourceId(), 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " adId empty error"));
            return this;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In this class only createSplashAd assigns splashAd, so this branch needs that
                // call to have run and succeeded; otherwise the else branch records error 1004.
                if (splashAd != null) {
                    if (listener != null) {
                        listener.onADRequest(adData);
                    }
                    // Sizes are passed in dp, cut to int. The container height is read in px and
                    // converted. Before layout, getHeight returns 0, which gives a height of 0.
                    float width = ViewUtil.getScreenWidthDp(activity);
                    int heightPx = container.getHeight();
                    float height = ViewUtil.px2dip(activity, heightPx);
                    splashAd.loadAd((int) width, (int) height);
                } else {
                    adData.setStatus(LoadState.LOAD_ERROR);
                    adData.setTag(ErrorString.error("" + adData.getSourceId(), 1004, "ad api object null"));
                    LogUtils.e(new CommonException(1004, adData.getSourceId() + " ad api object null"));
                }
            }
        });

        return this;
    }

    @Override
    public SplashAdLoader showLoadedAd() {
        // Does nothing when no SplashAd was created.
        if (splashAd != null) {
            splashAd.show(container);
        }
        return this;
    }

    public SplashAdLoader createSplashAd() {
        // The SDK object is created only once; later calls keep the existing instance.
        if (splashAd == null) {
            try {
                // The class name is the channel package from Config plus ".SplashAd". The
                // constructor signature (Context, String, AdListener, long) matches the
                // newInstance arguments below.
                Constructor<?> constructor = reflectConstructor(String.format("%s.%s",
                        Config.getPackageName(), "SplashAd"),
                        Context.class, String.class, AdListener.class, long.class);
                // Passing adListener here routes every SDK callback for this ad to the anonymous
                // listener defined below.
                splashAd = (SplashAd) constructor.newInstance(activity, adData.getThirdAdsId(), adListener, adData.getTimeout());
            } catch (NoSuchMethodException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error("" + adData.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adData.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error("" + adData.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adData.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error("" + adData.getSourceId(), 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adData.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    @Override
    public SplashAdLoader notifyLoss() {
        // After a lost bid, the SDK is told this ad will not be shown.
        if (splashAd != null) {
            splashAd.reportNotShow();
        }
        return this;
    }

    @Override
    public SplashAdLoader notifyLossPrice(int price) {
        if (splashAd != null) {
            splashAd.reportNotShow();
        }
        return this;
    }

    @Override
    public SplashAdLoader notifyWin() {
        // For a winning bid, the ad is reported loaded. If adData auto-reports, state records the
        // TIME flag; otherwise the ad is shown in the container directly.
        if (splashAd != null) {
            if (listener != null) {
                listener.onADLoaded(adData);
            }
            if (adData.isAutoReport()) {
                state.reportFailure(this, AdListenerHolder.EventFlag.TIME, 0L, "" + adData.getSourceId(), placementId,
                        adData.getThirdAppId(), adData.getThirdAdsId());
            } else {
                splashAd.show(container);
            }
        }
        return this;
    }

    /**
     * Final and built when the instance is created, so it exists before createSplashAd hands it to
     * the SDK. It reads adData, listener and splashAd from the enclosing loader.
     */
    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdTick(long millisUntilFinished) {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Every load failure is recorded as LOAD_ERROR. The event goes into adData's live list.
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error("" + adData.getSourceId(), 2002, "onAdFailedToLoad"));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " onAdFailedToLoad"));
        }

        @Override
        public void onAdShown() {
            LogUtils.d("[" + adData.getSourceId() + "] onAdShow");
            // Exposure is recorded in adData's events before the listener hears of it.
            adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (listener != null) {
                listener.onADExposure(adData);
            }
        }

        @Override
        public void onAdLoaded() {
            LogUtils.d("[" + adData.getSourceId() + "] onADLoaded");
            // Each load records an event and sets LOADED before choosing between bidding and
            // direct display.
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adData.setStatus(LoadState.LOADED);

            // A category equal to level marks a bidding ad. Its eCPM becomes both rank and
            // priority; for example, 350 sets rank 350 and priority 350. The loader is then added
            // to state. Otherwise, only a call for which markFirstRequest returns true reports the
            // load and shows or auto-reports the ad.
            if (adData.getCategory() == level) {
                int price = splashAd.getECPM();
                adData.setRank(price);
                setPriority(price);
                state.addAd(SplashAdLoader.this);
            } else if (state.markFirstRequest()) {
                if (listener != null) {
                    listener.onADLoaded(adData);
                }
                if (adData.isAutoReport()) {
                    state.reportFailure(SplashAdLoader.this, AdListenerHolder.EventFlag.TIME, 0L, "" + adData.getSourceId(), placementId,
                            adData.getThirdAppId(), adData.getThirdAdsId());
                } else {
                    splashAd.show(container);
                }
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks and closes are logged, and forwarded only when a listener was given.
            LogUtils.d("[" + adData.getSourceId() + "] onAdClick");
            if (listener != null) {
                listener.onADClicked(adData);
            }
        }

        @Override
        public void onAdClosed() {
            LogUtils.d("[" + adData.getSourceId() + "] onAdDismiss");
            if (listener != null) {
                listener.onADClose(adData);
            }
        }
    };

    /**
     * Only stores references. No SDK object exists until createSplashAd is called.
     */
    public SplashAdLoader(Activity activity, String packageName, ViewGroup container, String placementId, ChannelAdInfo adData, SdkSplashListener listener) {
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
        this.adData = adData;
        this.listener = listener;
    }


}
