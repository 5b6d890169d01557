/*
 * The splash channel adapter drives one GMSplashAd for a single ChannelAdInfo and mirrors each SDK
 * outcome into that entry's status, tag and event list, while passing the host-visible ones to
 * SdkSplashListener. Calls must run in order: the constructor, then initSplashAd to build the ad
 * and slot and attach splashListener, then loadAd to start the request with loadCallback. The
 * first success either shows the ad at once or goes to state for auto-report, in which case
 * showLoadedAd shows it later. splashListener then relays exposure, click and close, and clears
 * the container on close.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Loads and shows a splash ad through GMSplashAd. The notify* bidding hooks are no-ops.
 */
public class GroMoreSplashAdLoader extends BaseAdLoader<GroMoreSplashAdLoader> implements ShowableAd<GroMoreSplashAdLoader> {
    public Activity activity;
    /**
     * Target of every showAd call. It is emptied on dismiss or skip, so a null container just
     * skips the clearing.
     */
    public ViewGroup container;
    public String codeId = "";
    /**
     * Shared record of this channel attempt. Every callback writes status, tag or events here, and
     * its third-party ads id becomes the GMSplashAd unit id.
     */
    public ChannelAdInfo adData;
    public SdkSplashListener sdkSplashListener;
    /**
     * Stays null until initSplashAd, and both loadAd and showLoadedAd branch on that.
     */
    public GMSplashAd splashAd;
    /**
     * Built once next to splashAd and passed to every loadAd call.
     */
    public GMAdSlotSplash adSlot;

    /**
     * packageName is accepted but not stored.
     */
    public GroMoreSplashAdLoader(Activity activity, String packageName, ViewGroup container, String slotId,
                           ChannelAdInfo adInfo, SdkSplashListener sdkSplashListener) {
        this.activity = activity;
        this.container = container;
        // codeId is used only as an argument when the load is auto-reported.
        this.codeId = slotId;
        this.adData = adInfo;
        this.sdkSplashListener = sdkSplashListener;
    }

    @Override
    public GroMoreSplashAdLoader notifyLossPrice(int price) {
        return this;
    }

    @Override
    public GroMoreSplashAdLoader notifyLoss() {
        return this;
    }

    @Override
    public GroMoreSplashAdLoader notifyWin() {
        return this;
    }

    /**
     * Does nothing until initSplashAd has created splashAd.
     */
    @Override
    public GroMoreSplashAdLoader showLoadedAd() {
        if (splashAd != null)
            splashAd.showAd(container);
        return this;
    }

    /**
     * Requires initSplashAd first, since adSlot is built there. Failures here only update adData
     * and do not call sdkSplashListener.
     */
    public GroMoreSplashAdLoader loadAd() {
        // An empty third-party ads id stops the load before the host gets onADRequest, so the host
        // hears nothing about this attempt.
        if (TextUtils.isEmpty(adData.getThirdAdsId())) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " adId empty error"));
            adData.setStatus(LoadState.LOAD_ERROR);
        } else if (splashAd != null) {
            // onADRequest fires before loadAd, so the host sees the request even when the SDK
            // later reports timeout or failure.
            if (sdkSplashListener != null) {
                sdkSplashListener.onADRequest(adData);
            }
            // The outcome arrives only through loadCallback.
            splashAd.loadAd(adSlot, null, loadCallback);
        } else {
            // This branch means initSplashAd has not run yet.
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adData.getSourceId() + " ad api object null"));
        }

        return this;
    }

    /**
     * Runs once. Later calls keep the existing ad and slot, so timeout and size are fixed at first
     * init.
     */
    public GroMoreSplashAdLoader initSplashAd() {
        if (splashAd == null) {
            // The activity and the third-party ads id are the only inputs to the ad object. The
            // slot below carries the rest.
            splashAd = new GMSplashAd(activity, adData.getThirdAdsId());
            //设置SplashAd的事件监听器
            splashAd.setAdSplashListener(splashListener);
            // The slot is sized to the full screen of the activity. The timeout is narrowed to int
            // by the cast.
            adSlot = new GMAdSlotSplash.Builder()
                    //设置开屏广告view大小
                    .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils
                            .getScreenHeight(activity))
                    .setTimeOut((int) adData.getTimeout())
                    .setSplashButtonType(1)
                    .setDownloadType(1)
                    .setBidNotify(true)
                    .setSplashShakeButton(true)
                    .build();
        }
        return this;
    }

    /**
     * Each load outcome adds one event: 5 for timeout or failure, 7 for success. Only success
     * reaches the host.
     */
    public final GMSplashAdLoadCallback loadCallback = new GMSplashAdLoadCallback() {
        @Override
        public void onAdLoadTimeout() {
            // A timeout is marked LOAD_TIME_OUT rather than LOAD_ERROR, so the two endings can be
            // told apart from adData alone.
            LogUtils.e("[" + adData.getSourceId() + "] onAdLoadTimeout");
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setStatus(LoadState.LOAD_TIME_OUT);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2002, "onAdLoadTimeout"));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " onAdLoadTimeout"));
        }

        @Override
        public void onSplashAdLoadFail(@NonNull AdError adError) {
            LogUtils.e("[" + adData.getSourceId() + "] onSplashAdLoadFail");
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // The tag keeps the SDK's own error code and message, while the logged exception
            // always carries 2002.
            adData.setTag(ErrorString.error(adData.getSourceId() + "", adError.code, adError.message));
            LogUtils.e(new CommonException(2002, adData.getSourceId() +
                    String.format(" onSplashAdLoadFail: on ad error, %d, %s", adError.code, adError.message)));
        }

        @Override
        public void onSplashAdLoadSuccess() {
            // Only the success for which markFirstRequest() returns true notifies the host and
            // triggers showing or reporting.
            if (state.markFirstRequest()) {
                if (sdkSplashListener != null) {
                    sdkSplashListener.onADLoaded(adData);
                }
                // With auto-report on, the load is passed to state.reportFailure instead of being
                // shown, which leaves showing to showLoadedAd. Otherwise the ad shows at once.
                if (adData.isAutoReport()) {
                    state.reportFailure(GroMoreSplashAdLoader.this, AdListenerHolder.EventFlag.TIME,
                            0L, adData.getSourceId() + "", codeId, adData.getThirdAppId(),
                            adData.getThirdAdsId());
                } else {
                    if (splashAd != null)
                        splashAd.showAd(container);
                }
            }
            // Recorded on every success, including ones not passed on to the host.
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // This runs after onADLoaded, so during that callback adData's status has not yet
            // become LOADED.
            adData.setStatus(LoadState.LOADED);
        }

    };

    /**
     * Attached to splashAd in initSplashAd, so these callbacks only come from the ad built there.
     */
    public final GMSplashAdListener splashListener = new GMSplashAdListener() {
        @Override
        public void onAdShow() {
            // Event 2 is recorded before onADExposure, so the host sees it already in adData's
            // events.
            adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adData.getSourceId() + "] onSplashAdShow");
            if (sdkSplashListener != null)
                sdkSplashListener.onADExposure(adData);
        }

        // A show failure only updates adData. sdkSplashListener gets no callback.
        @Override
        public void onAdShowFail(@NonNull AdError adError) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "", adError.code, adError.message));
            LogUtils.e(new CommonException(2002, adData.getSourceId() +
                    String.format(" onAdShowFail: on ad error, %d, %s", adError.code, adError.message)));
        }

        @Override
        public void onAdClicked() {
            // A click records no event and is only logged and forwarded.
            LogUtils.d(adData.getSourceId() + " onAdClicked");
            if (sdkSplashListener != null)
                sdkSplashListener.onADClicked(adData);
        }

        // Dismiss and skip both clear the container and report onADClose, so the host sees the
        // same close either way.
        @Override
        public void onAdDismiss() {
            LogUtils.d(adData.getSourceId() + " onSplashAdClose");
            if (container != null) {
                container.removeAllViews();
            }

            if (sdkSplashListener != null)
                sdkSplashListener.onADClose(adData);
        }

        @Override
        public void onAdSkip() {
            LogUtils.d(adData.getSourceId() + " onAdSkip");
            if (container != null) {
                container.removeAllViews();
            }

            if (sdkSplashListener != null)
                sdkSplashListener.onADClose(adData);
        }

    };
}
