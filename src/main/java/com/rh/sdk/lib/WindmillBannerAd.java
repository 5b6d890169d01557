package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

public class WindmillBannerAd extends BaseAdLoader<WindmillBannerAd> {

    public final WMBannerAdListener adListener = new WMBannerAdListener() {
        @Override
        public void onAdLoadError(WindMillError windMillError, String str) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), windMillError.getErrorCode(), windMillError.getMessage()));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdShowError: on ad error, %d, %s", windMillError.getErrorCode(), windMillError.getMessage())));
        }

        @Override
        public void onAdLoadSuccess(String str) {
            // The banner is attached and onADLoaded is sent only when state.markFirstRequest() is
            // true; event 7 and LOADED are recorded either way.
            if (state.markFirstRequest()) {
                if (listener != null) {
                    listener.onADLoaded(adInfo);
                }
                // removeAllViews also detaches bannerView if it is already in container, since
                // addView throws for a view that still has a parent.
                if (bannerView != null && container != null) {
                    container.removeAllViews();
                    container.addView(bannerView);
                }
            }
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
        }

        // The callback parameter adInfo shadows the field here, so the field is reached as
        // WindmillBannerAd.this.adInfo. The SDK's AdInfo is never passed on.
        @Override
        public void onAdClosed(AdInfo adInfo) {
            LogUtils.d(WindmillBannerAd.this.adInfo.getSourceId() + " onSplashAdClose");
            if (container != null) {
                container.removeAllViews();
            }
            if (listener != null) {
                listener.onADClose(WindmillBannerAd.this.adInfo);
            }
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            LogUtils.d(WindmillBannerAd.this.adInfo.getSourceId() + " onAdClicked");
            if (listener != null) {
                listener.onADClicked(WindmillBannerAd.this.adInfo);
            }
        }

        @Override
        public void onAdShown(AdInfo adInfo) {
            WindmillBannerAd.this.adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + WindmillBannerAd.this.adInfo.getSourceId() + "] onSplashAdShow");
            if (listener != null) {
                listener.onADExposure(WindmillBannerAd.this.adInfo);
            }
        }

        @Override
        public void onAdAutoRefreshed(AdInfo adInfo) {
            LogUtils.d(WindmillBannerAd.this.adInfo.getSourceId() + " onAdAutoRefreshed");
        }

        // A failed auto refresh sets LOAD_ERROR even after an earlier successful load.
        @Override
        public void onAdAutoRefreshFail(WindMillError windMillError, String str) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), windMillError.getErrorCode(), windMillError.getMessage()));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onAdShowError: on ad error, %d, %s", windMillError.getErrorCode(), windMillError.getMessage())));
        }
    };
    public WMBannerView bannerView;
    public Activity activity;
    public ViewGroup container;
    public ChannelAdInfo adInfo;
    public SdkBannerListener listener;

    public WindmillBannerAd(Activity activity, String sdk, ViewGroup container, String setting, ChannelAdInfo info, SdkBannerListener listener) {
        super();
        this.activity = activity;
        this.container = container;
        this.adInfo = info;
        this.listener = listener;
    }

    /**
     * Creates the view once and attaches adListener before any loadAd. loadAd reports code 1004 if
     * this has not run.
     */
    public WindmillBannerAd initBannerView() {
        if (null == bannerView) {
            bannerView = new WMBannerView(activity);
            bannerView.setAdListener(adListener);
            bannerView.setAutoAnimation(true);
        }
        return this;
    }

    @Override
    public WindmillBannerAd notifyWin() {
        return this;
    }

    @Override
    public WindmillBannerAd notifyLossPrice(int lossPrice) {
        return this;
    }

    @Override
    public WindmillBannerAd notifyLoss() {
        return this;
    }

    /**
     * The ad id is adInfo.getThirdAdsId(). An empty id fails with LOAD_ERROR before the view is
     * checked.
     */
    public WindmillBannerAd loadAd() {
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
            adInfo.setStatus(LoadState.LOAD_ERROR);
        } else if (null == bannerView) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        } else {
            if (null != listener) {
                listener.onADRequest(adInfo);
            }
            bannerView.loadAd(new WMBannerAdRequest(adInfo.getThirdAdsId(), "0", null));
        }
        return this;
    }
}
