/*
 * Loads one banner express ad through the channel SDK and shows it inside a caller-supplied
 * container. initAdManager runs first: on the UI thread it gets the ad manager by reflection,
 * creates adNative and builds adSlot sized to the screen width and the container height. loadAd
 * then requests the ad on the UI thread with nativeAdListener. That listener keeps the first
 * returned ad in expressAd, attaches its callbacks through setupExpressAd and renders it. A
 * successful render puts the rendered view into the container, and a failed load or render empties
 * the container.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.symetia.utils.ViewUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Wraps one reflected banner express ad for a single ChannelAdInfo. Results are recorded on adData as
 * status, tag and events, and are passed to listener only where it is non-null.
 */
public class BannerAd extends BaseAdLoader<BannerAd> {

    public Activity activity;
    public ViewGroup container;
    public String channelPackage = "";
    public ChannelAdInfo adData;
    public SdkBannerListener listener;
    /**
     * Set only by initAdManager's UI-thread task. While this or adSlot is null, loadAd records
     * error 1004 instead of sending a request.
     */
    public TTAdNative adNative;
    public AdSlot adSlot;
    /**
     * Holds the first ad of the latest non-empty load result and is replaced on each such result.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Every loadAd request uses this same listener. A load error is reported through adData and
     * the log only, so listener hears nothing about it.
     */
    public TTAdNative.NativeExpressAdListener nativeAdListener = new TTAdNative.NativeExpressAdListener() {

        @Override
        public void onError(int code, String message) {
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", code, message));
            if (container != null) {
                // Clears whatever the container was showing, so a failed request leaves it empty.
                container.removeAllViews();
            }
            LogUtils.e(new CommonException(2002, adData.getSourceId() + String.format(" onError: on ad error, %d, %s", code, message)));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty result returns here without changing adData's status, adding an
            // event or notifying anyone.
            if (list == null || list.size() == 0) {
                return;
            }
            expressAd = list.get(0);
            // The interval is in milliseconds: 30 * 1000 = 30000, which is 30 seconds.
            expressAd.setSlideIntervalTime(30 * 1000);
            // The callbacks are attached before render() so that the render outcome reaches
            // onRenderSuccess or onRenderFail.
            setupExpressAd(expressAd);
            expressAd.render();
        }
    };

    /**
     * Only stores references. No SDK object exists until initAdManager's task has run.
     */
    public BannerAd(Activity activity, String channelPackage, ViewGroup container, String slotId, ChannelAdInfo data, SdkBannerListener listener) {
        this.channelPackage = channelPackage;
        this.activity = activity;
        this.container = container;
        this.adData = data;
        this.listener = listener;
    }

    /**
     * The bidding notifications have no effect here, and each one returns this for chaining.
     */
    @Override
    public BannerAd notifyWin() {
        return this;
    }

    @Override
    public BannerAd notifyLoss() {
        return this;
    }

    @Override
    public BannerAd notifyLossPrice(int price) {
        return this;
    }

    /**
     * The third-party ads id is the code id passed to setCodeId. When it is empty the load fails at once
     * and nothing is posted to the UI thread.
     */
    public BannerAd loadAd() {
        if (TextUtils.isEmpty(adData.getThirdAdsId())) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " adId empty error"));
        } else {
            // runOnUiThread runs the task at once when called on the UI thread and queues it
            // otherwise. So a loadAd issued right after initAdManager from the same thread runs
            // after the init task.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Either object is still null when initAdManager was never called or its
                    // reflection failed.
                    if (adNative != null && adSlot != null) {
                        if (listener != null) {
                            // onADRequest fires only when a request is actually sent, just before
                            // loadBannerExpressAd.
                            listener.onADRequest(adData);
                        }
                        adNative.loadBannerExpressAd(adSlot, nativeAdListener);
                    } else {
                        adData.setStatus(LoadState.LOAD_ERROR);
                        adData.setTag(ErrorString.error(adData.getSourceId() + "", 1004, "ad api object null"));
                        LogUtils.e(new CommonException(1004, adData.getSourceId() + " ad api object null"));
                    }
                }
            });

        }
        return this;
    }

    /**
     * Builds the SDK objects asynchronously on the UI thread, so the returned instance may not be
     * ready yet.
     */
    public BannerAd initAdManager() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When adNative already exists nothing is rebuilt, so repeated calls keep the
                // first slot and its size. If a step after createAdNative failed, adNative is set
                // but adSlot stays null, and every later loadAd records 1004.
                if (adNative == null) {
                    try {
                        // SDK classes are resolved by reflection from the channel package
                        String ttAdSdkClazzName = String.format("%s.%s", channelPackage, "TTAdSdk");
                        TTAdManager ttAdManager = (TTAdManager) reflectMethod(ttAdSdkClazzName, "getAdManager").invoke(null);
                        adNative = ttAdManager.createAdNative(activity);
                        ttAdManager.requestPermissionIfNecessary(activity);
                        // Width is the full screen width in dp. Height converts the container's
                        // current pixel height to dp, and a container not yet laid out reports a
                        // height of 0.
                        float expressViewWidth = ViewUtil.getScreenWidthDp(activity);
                        int containerHeight = container.getHeight();
                        float expressViewHeight = ViewUtil.px2dip(activity, containerHeight);

                        String builderClassName = String.format("%s.%s", channelPackage, "AdSlot$Builder");
                        // The builder comes from the reflected constructor of the channel
                        // package's class, not from the imported type directly.
                        AdSlot.Builder builder = (AdSlot.Builder) reflectConstructor(builderClassName).newInstance();
                        // setAdCount(1) asks for a single ad, which matches nativeAdListener
                        // reading only list.get(0).
                        adSlot = builder.setCodeId(adData.getThirdAdsId()).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).build();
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
            }
        });
        return this;

    }

    /**
     * Attaches the interaction, dislike and download callbacks to one loaded ad. It is called from
     * onNativeExpressAdLoad before render.
     */
    public final void setupExpressAd(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("[" + adData.getSourceId() + "] onAdClicked");
                if (listener != null) {
                    listener.onADClicked(adData);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // Event 2 is appended before exposure is reported to listener.
                adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
                LogUtils.d("[" + adData.getSourceId() + "] onAdShow");
                if (listener != null) {
                    listener.onADExposure(adData);
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                // Mirrors nativeAdListener.onError: the same event code 5, LOAD_ERROR status and
                // emptied container, with the render's own code and message in the tag.
                adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                adData.setStatus(LoadState.LOAD_ERROR);
                adData.setTag(ErrorString.error(adData.getSourceId() + "", code, message));
                if (container != null) {
                    container.removeAllViews();
                }
                LogUtils.e(new CommonException(2002, adData.getSourceId() + String.format(" onError: on ad error, %d, %s", code, message)));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // LOADED and event 7 are recorded on every render success. The view is placed and
                // onADLoaded sent only when state.markFirstRequest() returns true.
                adData.setStatus(LoadState.LOADED);
                adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
                if (state.markFirstRequest()) {
                    // Removing everything first leaves the rendered view as the container's only
                    // child.
                    container.removeAllViews();
                    container.addView(view);
                    if (listener != null) {
                        listener.onADLoaded(adData);
                    }
                }
            }
        });
        // Dislike and download callbacks are only set for interaction type 4
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        // Only onCancel is forwarded, as onADClose. onSelected and onShow do nothing.
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onADClose(adData);
                }
            }

            @Override
            public void onShow() {
            }
        });
        // Download progress is logged at debug level only and never reaches listener.
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("[" + adData.getSourceId() + "] onDownloadActive");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("[" + adData.getSourceId() + "] onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("[" + adData.getSourceId() + "] onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("[" + adData.getSourceId() + "] onDownloadFinished");
            }

            @Override
            public void onIdle() {
                LogUtils.d("[" + adData.getSourceId() + "] onIdle");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("[" + adData.getSourceId() + "] onInstalled");
            }
        });
    }
}
