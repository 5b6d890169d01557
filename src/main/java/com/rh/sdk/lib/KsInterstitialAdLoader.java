/*
 * Loads one interstitial through a KS load manager reached by reflection under channelPackage,
 * then either enters it into a bid auction or shows it at once. initLoadManager caches the
 * manager, loadAd turns the slot id into a scene and starts the load, and interstitialListener
 * receives the result. On load the listener keeps the first ad, attaches its interaction
 * callbacks, builds videoPlayConfig and marks adBean LOADED. Bidding entries are ranked by eCPM
 * and handed to state, whose later calls reach notifyWin, notifyLoss or notifyLossPrice; those
 * read the interstitialAd and videoPlayConfig fields the listener set. Every outcome, failures
 * included, is written to adBean as status, tag and events rather than thrown.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Adapter for a KS interstitial slot. The SDK entry points are reached by reflection under
 * channelPackage, so initLoadManager() must run before loadAd(); otherwise loadAd() fails with
 * code 1004.
 */
public class KsInterstitialAdLoader extends BaseAdLoader<KsInterstitialAdLoader> {
    /**
     * Stays null until initLoadManager succeeds; loadAd reads it to choose between starting a load
     * and failing.
     */
    public KsLoadManager loadManager;
    /**
     * Set only by onInterstitialAdLoad, to the first ad of the list, and a later load replaces it.
     * The notify methods do nothing while it is null.
     */
    public KsInterstitialAd interstitialAd;
    /**
     * Every path writes its outcome here and dereferences it without a null check, so it must be
     * non-null before loadAd or initLoadManager run.
     */
    public ChannelAdInfo adBean;
    public Activity activity;
    /**
     * Prefix for the reflected class names: with "com.kwad.sdk" the lookups target
     * "com.kwad.sdk.api.KsAdSDK" and "com.kwad.sdk.api.KsScene$Builder".
     */
    public String channelPackage = "";
    public SdkInterstitialListener sdkListener;
    /**
     * Built in the load callback and passed to showInterstitialAd, so it is null until an ad has
     * loaded.
     */
    public KsVideoPlayConfig videoPlayConfig;


    /**
     * Only stores references; nothing is resolved or loaded until initLoadManager and loadAd are
     * called.
     */
    public KsInterstitialAdLoader(Activity activity, String channelPackage, String adId, ChannelAdInfo adInfo, SdkInterstitialListener sdkListener) {
        this.activity = activity;
        this.channelPackage = channelPackage;
        this.adBean = adInfo;
        this.sdkListener = sdkListener;
    }

    /**
     * Passes the given price first and the state's top price second. Before any load it is a no-op
     * that still returns this for chaining.
     */
    @Override
    public KsInterstitialAdLoader notifyLossPrice(int price) {
        if (interstitialAd != null) {
            interstitialAd.setBidEcpm(price, state.getTopPrice());
        }
        return this;
    }

    /**
     * Reports the state's top price as the winner and its second price as the runner-up.
     */
    @Override
    public KsInterstitialAdLoader notifyLoss() {
        if (interstitialAd != null) {
            interstitialAd.setBidEcpm(state.getTopPrice(), state.getSecondPrice());
        }
        return this;
    }

    /**
     * Reports this ad's own eCPM against the second price and then shows it. For bidding entries
     * this is the only place the ad is shown, using the videoPlayConfig built when the ad loaded.
     */
    @Override
    public KsInterstitialAdLoader notifyWin() {
        if (interstitialAd != null) {
            interstitialAd.setBidEcpm(interstitialAd.getECPM(), state.getSecondPrice());
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
        return this;
    }

    /**
     * Returns at once; the load result arrives later in interstitialListener. Every failure found
     * here sets LOAD_ERROR, tags adBean and logs, without throwing.
     */
    public KsInterstitialAdLoader loadAd() {
        // getThirdAdsId holds the slot id. It must be non-empty here and must parse as a long below.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            adBean.setStatus(LoadState.LOAD_ERROR);
            adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adBean.getSourceId() + " adId empty error"));
        } else if (loadManager != null) {
            try {
                // Builds the KS scene reflectively from the channel package
                Object scene = reflectConstructor(String.format("%s.%s", channelPackage, "api.KsScene$Builder"), long.class).newInstance(Long.valueOf(adBean.getThirdAdsId()));
                KsScene ksScene = ((KsScene.Builder) scene).build();
                // onRequest fires before the load call, so listeners see the request even when the
                // load later ends in onError.
                if (sdkListener != null) {
                    sdkListener.onRequest(adBean);
                }
                // Starts the asynchronous load. interstitialListener is a final field, so every
                // request from this adapter reports to the same callbacks.
                loadManager.loadInterstitialAd(ksScene, interstitialListener);
            } catch (NoSuchMethodException e) {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adBean.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adBean.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | NumberFormatException e) {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adBean.getSourceId() + " unknown error " + e.getMessage()));
            } catch (InstantiationException e) {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adBean.getSourceId() + " class init error " + e.getMessage()));
            }
        } else {
            // This is reached when initLoadManager() never ran or its lookup failed.
            adBean.setStatus(LoadState.LOAD_ERROR);
            adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adBean.getSourceId() + " ad api object null"));
        }
        return this;
    }

    /**
     * Calls the static getLoadManager, so the receiver is null. The lookup runs only while
     * loadManager is null, so a failed lookup is tried again on the next call. Failures mark
     * adBean but, unlike loadAd, are not logged.
     */
    public KsInterstitialAdLoader initLoadManager() {
        if (loadManager == null) {
            try {
                // Resolves the class name at runtime, for example "com.kwad.sdk.api.KsAdSDK", and
                // casts the returned object to KsLoadManager.
                loadManager = (KsLoadManager) reflectMethod(String.format("%s.%s", channelPackage, "api.KsAdSDK"), "getLoadManager").invoke(null);
            } catch (NoSuchMethodException e) {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * Created once with the adapter and shared by every load; its callbacks write adBean and set
     * interstitialAd and videoPlayConfig.
     */
    public final KsLoadManager.InterstitialAdListener interstitialListener = new KsLoadManager.InterstitialAdListener() {

        @Override
        public void onError(int code, String msg) {
            adBean.setStatus(LoadState.LOAD_ERROR);
            // The error paths in this listener append an event with code 5 and the current time.
            adBean.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adBean.setTag(ErrorString.error(adBean.getSourceId() + "", code, msg));
            // The logged exception always carries 2002, while the tag keeps the SDK's own code.
            LogUtils.e(new CommonException(2002, adBean.getSourceId() + String.format(" onError: on ad error, %d, %s", code, msg)));
        }

        @Override
        public void onRequestResult(int adNumber) {
            // Only logs the ad count; status and events are left unchanged.
            LogUtils.e("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onRequestResult:adNumber=" + adNumber);
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
            LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + "onInterstitialAdLoad");
            // Only the first ad in the list is used. A null or empty list leaves the status
            // unchanged.
            if (null != adList && adList.size() > 0) {
                interstitialAd = adList.get(0);
                if (interstitialAd != null) {
                    // The interaction listener is attached before either show path below, so show
                    // and click callbacks after an immediate show still arrive.
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClicked");
                            if (sdkListener != null) {
                                sdkListener.onClick(adBean);
                            }
                        }

                        // onPageDismiss and onAdClosed both forward to onClose; nothing here
                        // filters a second call.
                        @Override
                        public void onPageDismiss() {
                            LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onPageDismiss");
                            if (sdkListener != null) {
                                sdkListener.onClose(adBean);
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // This runs after the ad has loaded, so it moves a LOADED entry back
                            // to LOAD_ERROR. The tag keeps the player's code, and extra is printed
                            // through %s.
                            adBean.setStatus(LoadState.LOAD_ERROR);
                            adBean.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                            adBean.setTag(ErrorString.error(adBean.getSourceId() + "", code, String.format("onVideoPlayError: on ad error, %d, %s", code, extra)));
                            LogUtils.e(new CommonException(2002, adBean.getSourceId() + String.format(" onVideoPlayError: on ad error, %d, %s", code, extra)));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onVideoPlayEnd");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onVideoPlayStart");
                        }

                        @Override
                        public void onSkippedAd() {
                            // A skip is only logged; no close reaches sdkListener from here.
                            LogUtils.e("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onSkippedAd");
                        }

                        @Override
                        public void onAdClosed() {
                            LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClosed");
                            if (sdkListener != null) {
                                sdkListener.onClose(adBean);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdShow");
                            // The show event is recorded before onExposure is forwarded.
                            adBean.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
                            if (sdkListener != null) {
                                sdkListener.onExposure(adBean);
                            }
                        }
                    });
                    // A default configuration; no playback option is set.
                    videoPlayConfig = new KsVideoPlayConfig
                            .Builder()
                            .build();
                    // LOADED is recorded before the bidding or showing decision.
                    adBean.setStatus(LoadState.LOADED);
                    adBean.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
                    // In the bidding branch, the eCPM becomes both rank and priority, and the
                    // adapter is handed to state; showing then waits for notifyWin. Otherwise the
                    // ad shows only when state.markFirstRequest() returns true.
                    if (adBean.getCategory() == level) {
                        // For example, an eCPM of 500 sets both the rank and the priority to 500
                        // before state receives the adapter.
                        int price = interstitialAd.getECPM();
                        adBean.setRank(price);
                        setPriority(price);
                        state.addAd(KsInterstitialAdLoader.this);
                    } else {
                        // When this returns false the ad stays loaded but unshown, and nothing
                        // here shows it later.
                        if (state.markFirstRequest()) {
                            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
                        }
                    }

                }
            }
        }

    };

}
