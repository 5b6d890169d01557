/*
 * Loads a ByteDance full-screen video ad, shows it as soon as it is cached, and relays lifecycle
 * callbacks to an SdkFullScreenListener. initAdSdk obtains the ad manager, TTAdNative and an
 * AdSlot by reflection. loadAd then checks the ad id and those objects and starts the request with
 * fullScreenListener, a field initializer that already exists at that point. The load callback
 * wires interaction and download listeners onto the returned ad. The cached callback shows the ad
 * and sends onADLoaded when state.markFirstRequest() allows. Every failure is recorded on channel
 * as LOAD_ERROR with a code and message instead of being thrown.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkFullScreenListener;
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
 * Full-screen video channel for the ByteDance SDK, whose entry objects are obtained by reflection.
 * Results are written onto the channel as status, events and error, and some are forwarded to
 * listener.
 */
public class PangleFullScreenAd extends BaseAdLoader<PangleFullScreenAd> {
    public String sdkPackage = ""; // 包名
    /**
     * Serves as the Context for the permission request and ad creation, and as the host activity
     * when the cached ad is shown.
     */
    public Activity activity;
    public SdkFullScreenListener listener;
    public ChannelAdInfo channel;
    /**
     * Filled by initAdSdk together with adSlot. loadAd requires both to be non-null before a
     * request can go out.
     */
    public TTAdNative adNative;
    public AdSlot adSlot;

    /**
     * slotId is not stored. The code id sent to the SDK is channel's third-party ads id, read when
     * initAdSdk builds adSlot.
     */
    public PangleFullScreenAd(Activity context, String packageName, String slotId, ChannelAdInfo channel, SdkFullScreenListener adListener) {
        super();
        // packageName becomes the package prefix for the reflected class names.
        this.sdkPackage = packageName;
        this.activity = context;
        this.channel = channel;
        this.listener = adListener;
    }

    ///region 方法占位实现
    @Override
    public PangleFullScreenAd notifyWin() {
        // Does nothing and returns this so calls can be chained.
        return this;
    }

    /**
     * Loss notifications are ignored as well.
     */
    @Override
    public PangleFullScreenAd notifyLoss() {
        return this;
    }

    /**
     * mode is ignored.
     */
    @Override
    public PangleFullScreenAd notifyLossPrice(int mode) {
        return this;
    }
    //endregion

    public final TTAdNative.FullScreenVideoAdListener fullScreenListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onFullScreenVideoCached() {
            // The no-argument variant only logs.
            LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullScreenVideoCached");
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
            LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onRenderSuccess");
            // Status and event 7 are recorded on every cached callback. Showing the ad and
            // onADLoaded happen only when state.markFirstRequest() returns true.
            channel.setStatus(LoadState.LOADED);
            // onFullScreenVideoAdLoad records LOADED and event 7 as well, so a load that reaches
            // both callbacks adds event 7 twice.
            channel.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            if (state.markFirstRequest()) {
                // A null ad skips the show, but onADLoaded is still sent below.
                if (null != fullScreenVideoAd) {
                    // The ad is shown from this cached callback, not from onFullScreenVideoAdLoad.
                    fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
                if (null != listener) {
                    listener.onADLoaded(channel);
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            // Errors are only recorded on the channel; listener is not called from here.
            channel.setStatus(LoadState.LOAD_ERROR);
            channel.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // The tag carries the SDK's own code and message, while the logged exception always
            // uses 2002.
            channel.setTag(ErrorString.error(channel.getSourceId() + "", code, message));
            LogUtils.e(new CommonException(2002, channel.getSourceId() + String.format(" onError: on ad error, %d, %s", code, message)));
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onFullScreenVideoAdLoad");
            // Marks LOADED and wires the listeners, but neither shows the ad nor notifies
            // listener.
            channel.setStatus(LoadState.LOADED);
            channel.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // Exposure, click, close and skip reach listener only through this listener, which is
            // attached to the loaded ad object.
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onAdShow");
                    // Only exposure records an event. Click, close and skip are forwarded without
                    // one.
                    channel.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
                    if (null != listener) {
                        listener.onADExposure(channel);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onAdClicked");
                    if (null != listener) {
                        listener.onADClicked(channel);
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onAdClose");
                    if (null != listener) {
                        listener.onADClose(channel);
                    }
                }

                @Override
                public void onVideoComplete() {
                    // Completion only logs and is not forwarded.
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onVideoComplete");
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onSkippedVideo");
                    if (null != listener) {
                        listener.onADSkipped(channel);
                    }
                }
            });
            // Download progress is only logged.
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Download callbacks carry byte counts and names, but only the callback name
                    // is logged.
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onDownloadActive");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onDownloadPaused");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onDownloadFailed");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onDownloadFinished");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    LogUtils.d("[" + channel.getSourceId() + "] " + AdType.FULLSCREENAD.label + " onInstalled");
                }
            });
        }
    };

    /**
     * Requires a successful initAdSdk. Every early return only sets status and error on the
     * channel, with no listener call.
     */
    public PangleFullScreenAd loadAd() {
        // The third-party ads id is the code id given to the AdSlot, so it is checked before anything else.
        if (TextUtils.isEmpty(channel.getThirdAdsId())) {
            channel.setStatus(LoadState.LOAD_ERROR);
            channel.setTag(ErrorString.error(channel.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, channel.getSourceId() + " adId empty error"));
            return this;
        }
        // Either object stays null when initAdSdk was not called or failed. This records code
        // 1004, distinct from the 2001 that initAdSdk records for reflection errors.
        if (null == adNative || null == adSlot) {
            channel.setStatus(LoadState.LOAD_ERROR);
            channel.setTag(ErrorString.error(channel.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, channel.getSourceId() + " ad api object null"));
            return this;
        }

        // onRequest fires only after both checks pass, right before the load call.
        if (null != listener) {
            listener.onRequest(channel);
        }

        // The result arrives asynchronously in fullScreenListener. The return value says nothing
        // about success.
        adNative.loadFullScreenVideoAd(adSlot, fullScreenListener);

        return this;
    }

    /**
     * Returns at once if adNative already exists. A caught reflection failure sets LOAD_ERROR with
     * code 2001 and leaves adNative or adSlot null, which loadAd then rejects with 1004.
     */
    public PangleFullScreenAd initAdSdk() {
        // Only adNative is checked, so once it is set a later call returns here even if adSlot is
        // still null.
        if (null != adNative) {
            return this;
        }

        try {
            final String manager = "com.bytedance.sdk.openadsdk.TTAdManager";
            // With sdkPackage "com.bytedance.sdk.openadsdk" this yields
            // "com.bytedance.sdk.openadsdk.TTAdSdk". The manager class name stays fixed regardless
            // of sdkPackage.
            final String sdk = String.format("%s.%s", this.sdkPackage, "TTAdSdk");
            // The $ form is the binary name of the nested Builder class.
            final String session = String.format("%s.%s", this.sdkPackage, "AdSlot$Builder");
            // These names must match the SDK's methods exactly; a lookup miss lands in the
            // NoSuchMethodException branch below.
            final String adMethod = "getAdManager";
            final String permission = "requestPermissionIfNecessary";
            final String createApi = "createAdNative";

            // 初始化广告SDK
            final Object agent = reflectMethod(sdk, adMethod).invoke(null);

            // 申请权限
            reflectMethod(manager, permission, Context.class).invoke(agent, activity);

            // 创建广告API
            adNative = (TTAdNative) reflectMethod(manager, createApi, Context.class).invoke(agent, activity);

            // 创建广告会话
            final AdSlot.Builder builderInstance = (AdSlot.Builder) reflectConstructor(session, new Class[0]).newInstance();
            // Uses load type LOAD and the channel's third-party ads id as the code id.
            adSlot = builderInstance.setAdLoadType(TTAdLoadType.LOAD).setCodeId(channel.getThirdAdsId()).build();
        } catch (NoSuchMethodException e) {
            // A missing method is reported as no channel package and a missing class as a channel
            // interface error. All branches use code 2001 and leave any object already assigned in
            // place.
            channel.setStatus(LoadState.LOAD_ERROR);
            channel.setTag(ErrorString.error(channel.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            LogUtils.e(new CommonException(2001, channel.getSourceId() + " No channel package at present " + e.getMessage()));
        } catch (ClassNotFoundException e) {
            channel.setStatus(LoadState.LOAD_ERROR);
            channel.setTag(ErrorString.error(channel.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, channel.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            // InvocationTargetException here wraps an exception thrown inside the reflected SDK
            // call itself. It shares the unknown-error message with access and instantiation
            // failures.
            channel.setStatus(LoadState.LOAD_ERROR);
            channel.setTag(ErrorString.error(channel.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, channel.getSourceId() + " unknown error " + e.getMessage()));
        }

        return this;
    }
}
