/*
 * Loads and shows an interstitial through the YmLoadManager SDK and writes every outcome onto a
 * caller-supplied ChannelAdInfo. The caller runs buildScene to make a YmScene whose position id
 * comes from getThirdAdsId, then load, which passes the scene and loadListener to
 * YmConfig.getLoadManager(). A loaded ad is stored. When the inherited state's markFirstRequest
 * returns true, the ad is given interactionListener and shown. Those interaction callbacks forward
 * click, exposure and close to listener, and a close then destroys the ad through releaseAd.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.jihuoniaoym.YmInterstitialAd;
import com.jihuoniaoym.YmLoadManager;
import com.jihuoniaoym.YmScene;
import com.jihuoniaoym.views.YmConfig;

/**
 * 插屏广告加载类
 */
public class YueMengInterstitialAd extends BaseAdLoader<YueMengInterstitialAd> {

    /**
     * The host for both the load request and showInterstitialAd.
     */
    private Activity activity;

    /**
     * Must be non-null, because every path reads its ids and writes status, tag and events without
     * a check.
     */
    private ChannelAdInfo adInfo;

    /**
     * Null until buildScene runs. load treats a null scene as error 1004.
     */
    private YmScene scene;

    private SdkInterstitialListener listener;

    /**
     * Assigned in onInterstitialAdLoad even when the SDK passes null. Only releaseAd reads it.
     */
    private YmInterstitialAd interstitialAd;

    /**
     * packageName and slotId are not stored.
     */
    public YueMengInterstitialAd(Activity activity, String packageName, String slotId, ChannelAdInfo adInfo, SdkInterstitialListener callback) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = callback;
    }

    /**
     * buildScene must run first. Otherwise load records LOAD_ERROR 1004 and requests nothing. An
     * empty clickUrl, used as the position id, fails earlier with 2002.
     */
    public YueMengInterstitialAd load() {
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        } else {
            if (scene != null) {
                if (listener != null) {
                    // onRequest fires before the load manager is called, so the request is
                    // reported even when the load later fails.
                    listener.onRequest(adInfo);
                }
                // The result arrives through loadListener, through onError or
                // onInterstitialAdLoad.
                YmConfig.getLoadManager().loadYmInterstitialAd(activity, scene, loadListener);
            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
            }
        }
        return this;

    }

    /**
     * 通知广告最高出价
     */
    @Override
    public YueMengInterstitialAd notifyLossPrice(int price) {
        // No bidding state is kept. This and the two notifications below ignore their input and
        // return this for chaining.
        return this;
    }

    /**
     * 通知竞价失败
     */
    @Override
    public YueMengInterstitialAd notifyLoss() {
        return this;
    }

    /**
     * 通知竞价胜利
     */
    @Override
    public YueMengInterstitialAd notifyWin() {
        return this;
    }

    /**
     * 构建广告场景
     */
    public YueMengInterstitialAd buildScene() {
        // Built only once from the clickUrl at that moment. A later change to clickUrl does not
        // affect it.
        if (scene == null) {
            // The builder gets only the position id. If getThirdAdsId is empty the scene is still
            // built, but load stops at the 2002 check before using it.
            scene = new YmScene.Builder().setPosId(adInfo.getThirdAdsId()).build();
        }
        return this;
    }

    /**
     * Final and created with the loader, so load always passes this same instance.
     */
    final private YmLoadManager.InterstitialAdListener loadListener = new YmLoadManager.InterstitialAdListener() {
        // Only adInfo and the log record the error. The listener hears nothing.
        public void onError(int code, String message) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // No SDK code is kept. Both tag and log use 2002 with the SDK's message, so message
            // "x" gives "onAdFailed: on ad error, 2002, x".
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, String.format("onAdFailed: on ad error, %d, %s", 2002, message)));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdFailed: on ad error, %d, %s", 2002, message)));
        }

        // The ad is stored before the null check. LOADED is set first and then overwritten with
        // LOAD_ERROR if the ad is null. The ad is shown right away, and only when markFirstRequest
        // returns true.
        public void onInterstitialAdLoad(YmInterstitialAd ad) {
            interstitialAd = ad;
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADLoaded");
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            if (state.markFirstRequest()) {
                if(ad != null) {
                    // The interaction listener is attached before showing, so callbacks fired
                    // during show reach it.
                    ad.setInterstitialAdInteractionListener(interactionListener);
                    ad.showInterstitialAd(activity);
                }else{
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, String.format("onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                    LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                }
            }
        }
    };
    /**
     * Attached to an ad only just before it is shown, so an ad that is never shown reports no
     * interactions.
     */
    final private YmInterstitialAd.InterstitialAdInteractionListener interactionListener = new YmInterstitialAd.InterstitialAdInteractionListener() {


        public void onAdClick() {
            // A click records no event in adInfo. It is only logged and forwarded.
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClick");
            if (listener != null) {
                listener.onClick(adInfo);
            }
        }

        public void onAdClose() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClose");
            if (listener != null) {
                listener.onClose(adInfo);
            }
            // The listener hears about the close before the ad is destroyed. The ad is not reused
            // afterwards.
            releaseAd();
        }

        public void onAdError() {
            // A show-time error reuses LOAD_ERROR and event 5, so adInfo looks the same as after a
            // failed load. The listener is not told.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, String.format("onAdFailed: on ad error, %d, %s", 2002, "onAdError")));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdFailed: on ad error, %d, %s", 2002, "onAdError")));
        }

        public void onAdShow() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADExposed");
            // Event 2 is added before onExposure, so the listener already finds it in adInfo's
            // events.
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (listener != null) {
                listener.onExposure(adInfo);
            }
        }
    };
    
    /**
     * 销毁广告实例
     */
    private void releaseAd() {
        // Null when no ad has loaded. The field is not cleared after destroy.
        if (interstitialAd != null) {
            // Reached only from onAdClose, after listener.onClose has run.
            interstitialAd.destroy();
        }

    }
}
