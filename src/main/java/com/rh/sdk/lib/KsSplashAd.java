package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.lang.reflect.InvocationTargetException;

/**
 * Adapter for one splash slot. It reaches the channel SDK classes under packageName by reflection.
 * Load results go to sdkListener, and bid prices go to biddingManager.
 */
public class KsSplashAd extends BaseAdLoader<KsSplashAd> implements ShowableAd<KsSplashAd> {
    public Activity activity;
    public ViewGroup container;
    public String placementId = "";
    public KsLoadManager loadManager;
    public KsSplashScreenAd splashAd;
    public ChannelAdInfo adItem;
    public SdkSplashListener sdkListener;
    public String packageName = "";
    public View adView;

    @Override
    public KsSplashAd notifyLoss() {
        // Reads the field once so the null check and the call see the same object. Before any load
        // result arrives, splashAd is null and nothing is reported.
        KsSplashScreenAd splash = this.splashAd;
        if (splash != null) {
            // The win price is passed first and the loss price second.
            splash.setBidEcpm(state.getTopPrice(), state.getSecondPrice());
        }
        return this;
    }

    @Override
    public KsSplashAd notifyLossPrice(int highPrice) {
        KsSplashScreenAd splash = this.splashAd;
        if (splash != null) {
            // The given highPrice is passed first and the current win price second.
            splash.setBidEcpm(highPrice, state.getTopPrice());
        }
        return this;
    }

    @Override
    public KsSplashAd notifyWin() {
        KsSplashScreenAd splash = this.splashAd;
        if (splash != null) {
            // onADLoaded fires before either branch, so the listener is told even when the view is
            // never attached.
            if (sdkListener != null) {
                sdkListener.onADLoaded(this.adItem);//上报内部回调
            }
            // With auto report on, the view is not attached. The result goes to reportFailure with
            // EventFlag.TIME instead.
            if (adItem.isAutoReport()) {//进入自动上报阶段
                state.reportFailure(this, AdListenerHolder.EventFlag.TIME, 0, "" + this.adItem.getSourceId(), placementId, adItem.getThirdAppId(), adItem.getThirdAdsId());
            } else {
                // The ad reports its own eCPM as the winning price before its view enters the
                // container.
                splash.setBidEcpm(splash.getECPM(), state.getSecondPrice());
                this.container.addView(adView);
            }
        }
        return this;
    }

    /**
     * Returns right away. The outcome arrives later in splashScreenListener. Problems found before
     * the request are recorded as LOAD_ERROR plus a tag on adItem, never thrown.
     */
    public KsSplashAd requestAd() {
        // getThirdAdsId carries the numeric id parsed below, so an empty value stops the request.
        if (TextUtils.isEmpty(adItem.getThirdAdsId())) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adItem.getSourceId() + " adId empty error"));
            adItem.setStatus(LoadState.LOAD_ERROR);
            return this;
        }
        // initLoadManager must run first. If its lookup failed, loadManager is still null and the
        // request stops with code 1004.
        if (loadManager == null) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adItem.getSourceId() + " ad api object null"));
            return this;
        }

        try {
            // The class name is built at runtime. For example, packageName "com.kwad.sdk" gives
            // "com.kwad.sdk.api.KsScene$Builder". A non-numeric id makes Long.valueOf throw
            // NumberFormatException, recorded below like the reflection failures.
            final KsScene.Builder cBuilder = (KsScene.Builder) reflectConstructor(String.format("%s.%s", packageName, "api.KsScene$Builder"), long.class).newInstance(Long.valueOf(adItem.getThirdAdsId()));//广告id
            final KsScene mScene = cBuilder.build();

            // onADRequest fires only after the scene is built, so a reflection failure never
            // reports a request.
            if (sdkListener != null) {
                sdkListener.onADRequest(adItem);//上报内部回调
            }

            loadManager.loadSplashScreenAd(mScene, splashScreenListener);
        } catch (NoSuchMethodException e) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adItem.getSourceId() + " No channel package at present " + e.getMessage()));
        } catch (ClassNotFoundException e) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adItem.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException | NumberFormatException e) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "unknown error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adItem.getSourceId() + " unknown error " + e.getMessage()));
        } catch (InstantiationException e) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "api init error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adItem.getSourceId() + " class init error " + e.getMessage()));

        }
        return this;
    }

    @Override
    public KsSplashAd showLoadedAd() {
        // Only bidding entries, whose category equals level, report their eCPM before the view is
        // added.
        if (adItem.getCategory() == level) {
            splashAd.setBidEcpm(splashAd.getECPM(), state.getSecondPrice());
        }
        container.addView(adView);
        return this;
    }

    /**
     * Resolves the load manager once through the static getLoadManager. Later calls keep the
     * cached instance. On failure the field stays null.
     */
    public KsSplashAd initLoadManager() {
        if (loadManager == null) {
            try {
                // The receiver is null because getLoadManager is static.
                loadManager = (KsLoadManager) reflectMethod(String.format("%s.%s", packageName, "api.KsAdSDK"), "getLoadManager").invoke(null);
            } catch (NoSuchMethodException e) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * Receives the result of loadSplashScreenAd. Every path records its outcome on adItem.
     */
    public final KsLoadManager.SplashScreenAdListener splashScreenListener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onError(int code, String msg) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adItem.setTag(ErrorString.error("" + adItem.getSourceId(), code, msg));
            // The tag keeps the channel's own code, while the log uses 2002.
            LogUtils.e(new CommonException(2002, adItem.getSourceId() + String.format(",[%s]on ad error, %d, %s", "" + adItem.getSourceId(), code, msg)));
            adItem.setStatus(LoadState.LOAD_ERROR);
        }

        @Override
        public void onRequestResult(int adNumber) {
            LogUtils.d(adItem.getSourceId() + " onRequestResult:adNumber=" + adNumber);
        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
            LogUtils.e(adItem.getSourceId() + " onSplashScreenAdLoad");
            // The ad is stored before the check, so the notify methods can still set a bid on an
            // ad that is disabled.
            splashAd = splashScreenAd;
            // A null or disabled ad returns here as a load error. It gets no view and no load
            // event.
            if (splashScreenAd == null || !splashScreenAd.isAdEnable()) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                adItem.setTag(ErrorString.error("" + adItem.getSourceId(), 2002, "isAdEnable is false"));
                return;
            }
            // The view is only built here. notifyWin, showLoadedAd or the waterfall branch below attach
            // it.
            adView = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.d(adItem.getSourceId() + " onAdClicked");
                    if (sdkListener != null) {
                        sdkListener.onADClicked(adItem);
                    }
                }

                @Override
                public void onAdShowError(int code, String extra) {
                    // A show error after a successful load sets the status back to LOAD_ERROR.
                    adItem.setStatus(LoadState.LOAD_ERROR);
                    adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adItem.setTag(ErrorString.error("" + adItem.getSourceId(), code, extra));
                    LogUtils.e(new CommonException(2002, adItem.getSourceId() + String.format(" onAdShowError: on ad error, %d, %s", code, extra)));
                }

                @Override
                public void onAdShowStart() {
                    adItem.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
                    LogUtils.d("[" + adItem.getSourceId() + "]" + " onAdShowStart");
                    if (sdkListener != null) {
                        sdkListener.onADExposure(adItem);
                    }
                }

                @Override
                public void onAdShowEnd() {
                    LogUtils.e("[" + adItem.getSourceId() + "]" + " onAdShowEnd");
                    if (sdkListener != null) {
                        sdkListener.onADClose(adItem);
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    LogUtils.d("[" + adItem.getSourceId() + "]" + " onDownloadTipsDialogShow");
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    LogUtils.d("[" + adItem.getSourceId() + "]" + "onDownloadTipsDialogDismiss");
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                    LogUtils.d("[" + adItem.getSourceId() + "]" + " onDownloadTipsDialogCancel");
                }

                // Both a normal end and a skip report onADClose, so the listener sees a close
                // either way.
                @Override
                public void onSkippedAd() {
                    LogUtils.d("[" + adItem.getSourceId() + "]" + " onSkippedAd");
                    if (sdkListener != null) {
                        sdkListener.onADClose(adItem);
                    }
                }

            });
            // A bidding entry joins the auction ranked by eCPM and waits for notifyWin. For
            // example, an eCPM of 300 sets both rank and priority to 300.
            if (adItem.getCategory() == level) {//bidding list
                int price = splashAd.getECPM();
                adItem.setRank(price);
                KsSplashAd.this.setPriority(price);
                state.addAd(KsSplashAd.this);
            } else {//item list
                // A waterfall entry reports loaded and is shown only when markFirstRequest returns
                // true. Otherwise the load is just recorded.
                if (state.markFirstRequest()) {
                    if (sdkListener != null) {
                        sdkListener.onADLoaded(adItem);
                    }
                    if (adItem.isAutoReport()) {//进入自动上报阶段
                        state.reportFailure(KsSplashAd.this, AdListenerHolder.EventFlag.TIME, 0, "" + adItem.getSourceId(), placementId, adItem.getThirdAppId(), adItem.getThirdAdsId());
                    } else {
                        container.addView(adView);
                    }
                }
            }
            // This runs on both branches, so the load event and LOADED status are set even when
            // nothing is shown.
            adItem.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adItem.setStatus(LoadState.LOADED);
        }
    };

    /**
     * The constructor only stores its arguments. Call initLoadManager and then requestAd to load.
     */
    public KsSplashAd(Activity activity, String packagePath, ViewGroup container, String placeId, ChannelAdInfo adItem, SdkSplashListener sdkListener) {
        this.packageName = packagePath;
        this.activity = activity;
        this.container = container;
        this.placementId = placeId;
        this.adItem = adItem;
        this.sdkListener = sdkListener;
    }
}
