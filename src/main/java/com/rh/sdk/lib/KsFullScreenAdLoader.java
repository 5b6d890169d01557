/*
 * Loads a full-screen video through an SDK whose classes are reached by reflection under
 * channelPackage, then either shows it at once or enters it into a price comparison. createAd
 * builds the scene and load manager, loadAd starts the request with adLoadListener, and the load
 * callback keeps the first returned ad in ksAd. When adInfo's category equals level, the ad's eCPM
 * becomes its rank and priority and the loader is handed to state. In that case notifyWin later
 * shows it, while notifyLoss or notifyLossPrice only report prices. Otherwise the ad is shown
 * immediately if state.markFirstRequest() returns true.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class KsFullScreenAdLoader extends BaseAdLoader<KsFullScreenAdLoader> {

    /**
     * Set from the load result and stays null until a load returns a non-empty list, so the notify
     * methods do nothing before that.
     */
    public KsFullScreenVideoAd ksAd;
    public KsScene scene;
    public KsLoadManager loadManager;
    public Activity activity;
    public ChannelAdInfo adInfo;
    /**
     * Package prefix for the reflected SDK classes; createAd appends names such as
     * api.KsScene$Builder to it.
     */
    public String channelPackage = "";
    public SdkFullScreenListener sdkListener;
    /**
     * Built in the load callback and reused by notifyWin, so notifyWin must follow a successful
     * load.
     */
    public KsVideoPlayConfig playConfig;
    public final KsLoadManager.FullScreenVideoAdListener adLoadListener = new KsLoadManager.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            // The SDK's code and message go into the tag, while the logged exception is always
            // 2002.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), code, msg));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onError: on ad error, %d, %s", code, msg)));
        }

        // Only logged; the loaded ads are handled in onFullScreenVideoAdLoad.
        @Override
        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullScreenVideoResult");
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullScreenVideoAdLoad");
            if (list != null && list.size() > 0) {
                // Only the first ad of the list is kept; any others are ignored.
                ksAd = list.get(0);
                adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
                adInfo.setStatus(LoadState.LOADED);
                if (null != ksAd) {
                    // A loadType of 2 gives a landscape play config, and 1, 0 or any other value
                    // passes false. The scene in createAd gets the raw loadType instead.
                    boolean isLandscape = adInfo.getLoadType() == 2;
                    playConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(isLandscape)
                            .build();
                    // The interaction listener is set before either show path (notifyWin or the
                    // direct show below) so that play start and exposure are not missed.
                    ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onAdClicked");
                            adInfo.getEvents().add(new AdEvent(3, System.currentTimeMillis()));
                            if (null != sdkListener) {
                                sdkListener.onADClicked(adInfo);
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onPageDismiss");
                            if (null != sdkListener) {
                                sdkListener.onADClose(adInfo);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onSkippedVideo");
                            if (null != sdkListener) {
                                sdkListener.onADSkipped(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onVideoPlayEnd");
                            if (null != sdkListener) {
                                sdkListener.onPlayEnd(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onVideoPlayError");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onVideoPlayStart");
                            // Play start counts as exposure: the timed event is recorded and both
                            // onPlayStart and onADExposure are sent.
                            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
                            if (null != sdkListener) {
                                sdkListener.onPlayStart(adInfo);
                            }
                            if (null != sdkListener) {
                                sdkListener.onADExposure(adInfo);
                            }
                        }
                    });
                }
                // Bidding path: the ad is not shown here. Its eCPM, for example 1500, becomes both
                // adInfo's rank and this loader's priority before state takes the loader, and
                // showing waits for notifyWin.
                if (adInfo.getCategory() == level) {
                    int price = ksAd.getECPM();
                    adInfo.setRank(price);
                    setPriority(price);
                    state.addAd(KsFullScreenAdLoader.this);
                } else {
                    // Direct path: onADLoaded and the show happen only when
                    // state.markFirstRequest() returns true; otherwise the ad stays loaded and
                    // unshown.
                    if (state.markFirstRequest()) {
                        if (null != sdkListener) {
                            sdkListener.onADLoaded(adInfo);
                        }
                        // Shown only if isAdEnable is true; otherwise nothing is shown and no
                        // error is recorded.
                        if (null != ksAd && ksAd.isAdEnable()) {
                            ksAd.showFullScreenVideoAd(activity, playConfig);
                        }
                    }
                }
            } else {
                // A null or empty list is treated as a load failure with code 2002.
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, "ad size is no"));
                LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onError: on ad error, %d, %s", 2002, "ad size is no")));
            }
        }
    };

    /**
     * Reports a lost bid to the SDK using state's top and second prices; the ad is not shown.
     */
    @Override
    public KsFullScreenAdLoader notifyLoss() {
        if (null != ksAd) {
            ksAd.setBidEcpm(state.getTopPrice(), state.getSecondPrice());
        }
        return this;
    }

    /**
     * Reports the win with the ad's own eCPM and state's second price, then shows it with the
     * playConfig built in the load callback.
     */
    @Override
    public KsFullScreenAdLoader notifyWin() {
        if (null != ksAd) {
            ksAd.setBidEcpm(ksAd.getECPM(), state.getSecondPrice());
            ksAd.showFullScreenVideoAd(activity, playConfig);
        }
        return this;
    }

    public KsFullScreenAdLoader createAd() {
        // The scene and load manager are built only while no ad has loaded; once ksAd is set,
        // calls return without rebuilding.
        if (ksAd == null) {
            try {
                // With channelPackage p, the reflected class is p.api.KsScene$Builder, created
                // through its long constructor.
                Constructor<?> ksSceneBuilderConstructor = reflectConstructor(String.format("%s.%s", channelPackage, "api.KsScene$Builder"), long.class);
                // The third-party ads id must parse as a long ad unit id for the builder constructor.
                KsScene.Builder ksSceneBuilder = (KsScene.Builder) ksSceneBuilderConstructor.newInstance(Long.valueOf(adInfo.getThirdAdsId()));
                ksSceneBuilder.setBackUrl("ksad://returnback");
                ksSceneBuilder.screenOrientation(adInfo.getLoadType());
                scene = ksSceneBuilder.build();
                // getLoadManager is static, so it is invoked with a null receiver; loadManager
                // stays null if any step before it throws.
                loadManager = (KsLoadManager) reflectMethod(String.format("%s.%s", channelPackage, "api.KsAdSDK"), "getLoadManager").invoke(null);
            } catch (NoSuchMethodException e) {
                // Every failure in this try only marks adInfo and no exception leaves createAd.
                // Unless the ads id is empty, the following loadAd then reports the 1004 error
                // because loadManager is still null.
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException | NumberFormatException e) {
                // A non-numeric ads id makes Long.valueOf throw NumberFormatException, which lands
                // in this unknown error branch.
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * 封装的KsLoadManager.loadFullScreenVideoAd方法用来请求广告
     */
    public KsFullScreenAdLoader loadAd() {
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        } else if (loadManager != null) {
            // onRequest is reported just before the SDK request; results arrive later through
            // adLoadListener.
            if (null != sdkListener) {
                sdkListener.onRequest(adInfo);
            }
            loadManager.loadFullScreenVideoAd(scene, adLoadListener);
        } else {
            // Reached when createAd has not run or failed, since loadManager is set only at its
            // end.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        }
        return this;
    }

    /**
     * Passes the given price first and state's top price second, unlike notifyLoss, which uses the
     * top and second prices.
     */
    @Override
    public KsFullScreenAdLoader notifyLossPrice(int price) {
        if (null != ksAd) {
            ksAd.setBidEcpm(price, state.getTopPrice());
        }
        return this;
    }

    /**
     * Stores channelPackage, which createAd needs to find the SDK classes, together with the
     * activity, adInfo and listener used by the callbacks.
     */
    public KsFullScreenAdLoader(Activity activity, String channelPackage, String adSpaceId, ChannelAdInfo adInfo, SdkFullScreenListener sdkListener) {
        this.channelPackage = channelPackage;
        this.activity = activity;
        this.adInfo = adInfo;
        this.sdkListener = sdkListener;
    }
}
