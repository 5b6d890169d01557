/*
 * Loads a ByteDance full-screen video ad for an interstitial slot, shows it once it is cached, and
 * maps SDK callbacks onto the SdkInterstitialListener's onRequest, onOpen, onExposure, onClick and
 * onClose. initAdApi builds the ad manager, TTAdNative and AdSlot by reflection, and loadAd sends
 * the request through adListener. The load callback attaches interaction and download listeners to
 * the returned ad. The cached callback shows the ad and calls onOpen when state.markFirstRequest()
 * returns true. All outcomes are recorded on adInfo as status, error tag and timestamped events,
 * never thrown.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.lang.reflect.InvocationTargetException;

/**
 * Loads a full-screen video ad through a TTAdNative obtained by reflection, and reports progress
 * through the adInfo status, events and tag. Call initAdApi before loadAd.
 */
public class PangleInterstitialAd extends BaseAdLoader<PangleInterstitialAd> {
    /**
     * Set from the constructor's packageName and used as the prefix of the reflected TTAdSdk and
     * AdSlot$Builder class names.
     */
    public String sdkPackage = "";
    /**
     * Stays null, like adSlot, until initAdApi succeeds. loadAd refuses with 1004 while either is
     * null.
     */
    public TTAdNative adNative;
    public AdSlot adSlot;
    public Activity activity;
    public ChannelAdInfo adInfo;
    public SdkInterstitialListener listener;

    /**
     * slotId is ignored; the code id comes from info's third-party ads id when initAdApi builds
     * the slot. The base class's no-argument constructor runs implicitly.
     */
    public PangleInterstitialAd(Activity activity, String packageName, String slotId, ChannelAdInfo info, SdkInterstitialListener listener) {
        this.sdkPackage = packageName;
        this.activity = activity;
        this.adInfo = info;
        this.listener = listener;
    }

    /**
     * Every callback writes to the shared adInfo. listener may be null and is checked before each
     * use.
     */
    public final TTAdNative.FullScreenVideoAdListener adListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // Event 5 and the SDK's own code go on adInfo. listener hears nothing about the
            // failure.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), code, message));
            // The logged exception always uses 2002, whatever code the SDK sent.
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onError: on ad error, %d, %s", code, message)));
        }

        @Override
        public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onFullScreenVideoAdLoad");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // Interaction callbacks are tied to this ad object and are the only route for
            // exposure, click and close to reach listener.
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdShow");
                    // Only exposure appends an event, code 2.
                    adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
                    if (listener != null) {
                        listener.onExposure(adInfo);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClicked");
                    if (listener != null) {
                        listener.onClick(adInfo);
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdSkip");
                    if (listener != null) {
                        // The SDK's close callback maps to the listener's onClose.
                        listener.onClose(adInfo);
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onVideoComplete");
                }

                // Skipping and completion are only logged; the interstitial listener has no skip
                // callback here.
                @Override
                public void onSkippedVideo() {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onSkippedVideo");
                }
            });

            // Download progress is logged by callback name only; byte counts and names are
            // ignored.
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onDownloadActive");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onDownloadPaused");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onDownloadFailed");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onDownloadFinished");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onInstalled");
                }
            });
        }

        @Override
        public void onFullScreenVideoCached() {
            // The variant without an ad object has nothing to show, so it only logs.
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onFullScreenVideoCached");
        }

        // Shows the ad only when state.markFirstRequest() is true; otherwise the ad stays cached
        // with LOADED status. LOADED and event 7 are also recorded in onFullScreenVideoAdLoad, so
        // a load that reaches both callbacks adds two such events.
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onRenderSuccess");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            if (state.markFirstRequest()) {
                if (ad != null) {
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
                if (listener != null) {
                    // onOpen acts as the loaded notification here and is sent even when ad is null
                    // and nothing was shown.
                    listener.onOpen(adInfo);
                }
            }
        }
    };

    public PangleInterstitialAd initAdApi() {
        // Runs only while adNative is null, so after a successful call later calls change nothing.
        // On any caught failure the status becomes LOAD_ERROR and the exception message goes into
        // the tag with code 2001.
        if (null == adNative) {
            try {
                // The SDK objects are built by reflection so the entry classes can be looked up
                // under sdkPackage. TTAdSdk and AdSlot$Builder use that prefix, while TTAdManager
                // is always looked up under its fixed name. The "$" names the nested Builder
                // class.
                Object manager = reflectMethod(String.format("%s.%s", sdkPackage, "TTAdSdk"), "getAdManager").invoke(null);
                // The permission request and createAdNative both run on the manager object
                // returned by getAdManager, so that lookup must come first. The activity serves as
                // Context for both.
                reflectMethod("com.bytedance.sdk.openadsdk.TTAdManager", "requestPermissionIfNecessary", Context.class).invoke(manager, activity);
                adNative = (TTAdNative) reflectMethod("com.bytedance.sdk.openadsdk.TTAdManager", "createAdNative", Context.class).invoke(manager, activity);
                // Looked up with no parameter types, so AdSlot$Builder needs a no-argument
                // constructor; a failure here lands in the catch branches below.
                Object builder = reflectConstructor(String.format("%s.%s", sdkPackage, "AdSlot$Builder")).newInstance();
                // The slot's code id is adInfo.getThirdAdsId(), the same value loadAd rejects when
                // it is empty.
                adSlot = ((AdSlot.Builder) builder).setAdLoadType(TTAdLoadType.LOAD).setCodeId(adInfo.getThirdAdsId()).build();
            } catch (NoSuchMethodException e) {
                // Objects assigned before the failing step stay assigned. Because only adNative is
                // checked above, a later call does not retry once adNative is set.
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                // InvocationTargetException means the reflected SDK method itself threw. It shares
                // the unknown-error message with access and instantiation failures.
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * The bid notifications are no-ops that return this.
     */
    @Override
    public PangleInterstitialAd notifyWin() {
        return this;
    }

    @Override
    public PangleInterstitialAd notifyLossPrice(int lossPrice) {
        return this;
    }

    @Override
    public PangleInterstitialAd notifyLoss() {
        return this;
    }

    /**
     * Needs initAdApi to have filled adNative and adSlot first; otherwise the status is set to
     * LOAD_ERROR with code 1004 and nothing is requested. listener.onRequest fires only when the
     * request is actually sent.
     */
    public PangleInterstitialAd loadAd() {
        // The empty-id check comes first, so an empty id is reported with 2001 even when initAdApi
        // never ran.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        } else if (null == adNative || null == adSlot) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        } else {
            if (null != listener) {
                listener.onRequest(adInfo);
            }
            // The result arrives later through adListener; the method returns this regardless.
            adNative.loadFullScreenVideoAd(adSlot, adListener);
        }
        return this;
    }
}
