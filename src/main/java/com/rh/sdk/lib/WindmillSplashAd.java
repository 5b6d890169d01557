package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

/**
 * Splash adapter over WMSplashAd. initSplashAd() must run before loadAd(). Loading only fetches
 * the ad; showing happens in the load callback or through showLoadedAd.
 */
public class WindmillSplashAd extends BaseAdLoader<WindmillSplashAd> implements ShowableAd<WindmillSplashAd> {

    public WMSplashAd splashAd;
    public ChannelAdInfo adBean;
    public Activity activity;
    public String channelPackage = "";
    public SdkSplashListener sdkListener;
    public ViewGroup container;

    public WindmillSplashAd(Activity activity, String adType, ViewGroup container, String channelName, ChannelAdInfo adInfo2, SdkSplashListener sdkListener2) {
        this.activity = activity;
        this.container = container;
        this.channelPackage = channelName;
        this.adBean = adInfo2;
        this.sdkListener = sdkListener2;
    }

    /**
     * These bidding calls are no-ops for splash. Display is driven by onSplashAdSuccessLoad and
     * showLoadedAd instead.
     */
    @Override
    public WindmillSplashAd notifyLossPrice(int price) {
        return this;
    }

    @Override
    public WindmillSplashAd notifyLoss() {
        return this;
    }

    @Override
    public WindmillSplashAd notifyWin() {
        return this;
    }

    public WindmillSplashAd loadAd() {
        // The tag carries 2001 while the log carries 2002 for the same empty id.
        if (TextUtils.isEmpty(adBean.getThirdAdsId())) {
            adBean.setStatus(LoadState.LOAD_ERROR);
            adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adBean.getSourceId() + " adId empty error"));
            adBean.setStatus(LoadState.LOAD_ERROR);
        } else {
            if (splashAd != null) {
                if (sdkListener != null) {
                    sdkListener.onADRequest(adBean);
                }
                splashAd.loadAdOnly();
            } else {
                adBean.setStatus(LoadState.LOAD_ERROR);
                adBean.setTag(ErrorString.error(adBean.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adBean.getSourceId() + " ad api object null"));
            }
        }
        return this;
    }

    public WindmillSplashAd initSplashAd() {
        // splashAd is built once, so later calls keep the first request and ignore any change to
        // getThirdAdsId.
        if (splashAd == null) {
            WMSplashAdRequest WMSplashReq = new WMSplashAdRequest(adBean.getThirdAdsId(), "0", null);
            splashAd = new WMSplashAd(activity, WMSplashReq, splashAdListener);
        }
        return this;
    }

    @Override
    public WindmillSplashAd showLoadedAd() {
        if (splashAd != null) {
            splashAd.showAd(container);
        }
        return this;
    }

    public final WMSplashAdListener splashAdListener = new WMSplashAdListener() {

        public void onSplashAdSuccessLoad(String placementId) {
            // Only when markFirstRequest returns true does this adapter report loaded, then either
            // hand itself to reportFailure with EventFlag.TIME and delay 0, or show in container
            // at once.
            if (state.markFirstRequest()) {
                if (sdkListener != null) {
                    sdkListener.onADLoaded(adBean);
                }
                if (adBean.isAutoReport()) {
                    state.reportFailure(WindmillSplashAd.this, AdListenerHolder.EventFlag.TIME, 0L, adBean.getSourceId() + "", channelPackage, adBean.getThirdAppId(), adBean.getThirdAdsId());
                } else {
                    if (splashAd != null) {
                        splashAd.showAd(container);
                    }
                }
            }
            // Event 7 and LOADED are recorded on every successful load, after onADLoaded has
            // already fired.
            adBean.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adBean.setStatus(LoadState.LOADED);
        }

        public void onSplashAdSuccessPresent(AdInfo adInfo) {
            adBean.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adBean.getSourceId() + "] onSplashAdShow");
            if (sdkListener != null) {
                sdkListener.onADExposure(adBean);
            }
        }

        public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
            adBean.setStatus(LoadState.LOAD_ERROR);
            adBean.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // The tag keeps WindMill's error code, while the logged exception always uses 2002.
            adBean.setTag(ErrorString.error(adBean.getSourceId() + "", windMillError.getErrorCode(), windMillError.getMessage()));
            LogUtils.e(new CommonException(2002, adBean.getSourceId() + String.format(" onAdShowError: on ad error, %d, %s", windMillError.getErrorCode(), windMillError.getMessage())));
        }

        public void onSplashAdClicked(AdInfo adInfo) {
            LogUtils.d(adBean.getSourceId() + " onAdClicked");
            if (sdkListener != null) {
                sdkListener.onADClicked(adBean);
            }

        }

        public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd i) {
            LogUtils.d(adBean.getSourceId() + " onSplashAdClose");
            // The container is emptied before onADClose, so the listener sees it already cleared.
            if (container != null) {
                container.removeAllViews();
            }
            if (sdkListener != null) {
                sdkListener.onADClose(adBean);
            }

        }
    };
}
