/*
 * The interstitial channel adapter wraps one GMInterstitialAd for a single ChannelAdInfo.
 * createInterstitialAd builds the ad and slot, load checks the ad id and starts loading with
 * loadCallback, and the first successful, ready load attaches interstitialListener and shows the
 * ad in the activity. interstitialListener forwards click, show and close to
 * SdkInterstitialListener and destroys the ad on close. Every failure path records to adInfo only:
 * empty id, missing object, thrown load, SDK failure, not ready or show failure. None of them
 * calls the callback.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/**
 * Adapter for a GMInterstitialAd. Unlike the rewarded adapter, a successful first load always
 * shows the ad at once; there is no auto-report path and no show method.
 */
public class GromoreInterstitialAd extends BaseAdLoader<GromoreInterstitialAd> {
    public Activity activity;
    /**
     * Null until createInterstitialAd, and kept after destroy.
     */
    public GMInterstitialAd interstitialAd;
    public GMAdSlotInterstitial adSlot;
    /**
     * May be null. Every call on it is guarded.
     */
    public SdkInterstitialListener interstitialCallback;
    public ChannelAdInfo adInfo;

    /**
     * The second and third arguments are not stored. The ad unit comes only from adInfo's
     * third-party ads id.
     */
    public GromoreInterstitialAd(Activity activity,
                                  String ignore,
                                  String codeId,
                                  ChannelAdInfo adInfo,
                                  SdkInterstitialListener callback) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.interstitialCallback = callback;
    }


    /**
     * All three bidding hooks do nothing and return this, so calls can still chain.
     */
    @Override
    public GromoreInterstitialAd notifyLossPrice(int which) {
        return this;
    }

    @Override
    public GromoreInterstitialAd notifyWin() {
        return this;
    }

    @Override
    public GromoreInterstitialAd notifyLoss() {
        return this;
    }

    /**
     * Returns early with 2002 when the third-party ads id is empty. Call createInterstitialAd first, or the
     * load fails with 1004.
     */
    public GromoreInterstitialAd load() {
        if (TextUtils.isEmpty(this.adInfo.getThirdAdsId())) {
            this.adInfo.setStatus(LoadState.LOAD_ERROR);
            this.adInfo.setTag(ErrorString.error("" + this.adInfo.getSourceId(), 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, this.adInfo.getSourceId()
                    + " adId empty error"));
            return this;
        }

        // A null interstitialAd here means createInterstitialAd was not called.
        if (interstitialAd != null) {
            try {
                // onRequest fires before loadAd. If loadAd throws, the caller sees onRequest and
                // then nothing more, while the status becomes LOAD_ERROR with 2001.
                if (interstitialCallback != null) {
                    interstitialCallback.onRequest(adInfo);
                }
                interstitialAd.loadAd(adSlot, loadCallback);
            } catch (Exception e) {
                this.adInfo.setStatus(LoadState.LOAD_ERROR);
                this.adInfo.setTag(ErrorString.error("" + this.adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, this.adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
            }
        } else {
            this.adInfo.setStatus(LoadState.LOAD_ERROR);
            this.adInfo.setTag(ErrorString.error("" + this.adInfo.getSourceId(), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, this.adInfo.getSourceId()
                    + " ad api object null"));
        }
        return this;
    }

    /**
     * Built once: the third-party ads id is the ad unit id, and the slot options fixed here are reused for
     * every load.
     */
    public GromoreInterstitialAd createInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new GMInterstitialAd(activity, adInfo.getThirdAdsId());
            // The Baidu and GDT options use the helper defaults. Image size is fixed at 600 by 600
            // and volume at half, whatever the screen size.
            adSlot = new GMAdSlotInterstitial.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f)
                    .setBidNotify(true)
                    .build();
        }
        return this;
    }

    /**
     * The reference is kept after destroy, so createInterstitialAd still finds it and does not
     * build a new one.
     */
    public final void destroy() {
        if (interstitialAd != null) {
            // Called from onInterstitialClosed after the caller has been told of the close.
            interstitialAd.destroy();
        }
    }

    public final GMInterstitialAdLoadCallback loadCallback = new GMInterstitialAdLoadCallback() {
        @Override
        public void onInterstitialLoad() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " +
                    AdType.INTERSTITIAL.label + " onInterstitialAdLoadSuccess");
            // LOADED and event 7 are written before the first-success check, so every successful
            // load is recorded, even one that is not shown.
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7,
                    System.currentTimeMillis()));
            // Only the first successful load goes on to show. Later ones only update status and
            // events.
            if (state.markFirstRequest()) {
                // isReady is checked so that showAd is only called on an ad the SDK reports as
                // ready.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    // The display listener is attached right before showAd, so show, click and
                    // close callbacks reach interstitialListener. It is never attached when the
                    // first load ends another way.
                    interstitialAd.setAdInterstitialListener(interstitialListener);
                    interstitialAd.showAd(activity);
                } else {
                    // A load that reports success but is not ready is recorded like a failed load:
                    // code 2002 and the load-failure event. The object is not destroyed and the
                    // caller is not told.
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.getEvents().add(new AdEvent(5,
                            System.currentTimeMillis()));
                    adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002,
                            String.format("onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                    LogUtils.e(new CommonException(2002, adInfo.getSourceId()
                            + String.format(" onInterstitialAdLoadError: on ad error, %d, %s", 2002, "Ad is not Ready")));
                }
            }
        }

        @Override
        public void onInterstitialLoadFail(@NonNull AdError adError) {
            // Marked the same way as the not-ready case: LOAD_ERROR plus event 5.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5,
                    System.currentTimeMillis()));
            // The tag carries the SDK error code. The logged exception always uses 2002. No method
            // on interstitialCallback is called.
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), adError.code,
                    String.format("onInterstitialAdPlayError: on ad error, %d, %s", adError.code, adError.message)));
            LogUtils.e(new CommonException(2002,
                    adInfo.getSourceId()
                            + String.format(" onInterstitialAdPlayError: on ad error, %d, %s", adError.code, adError.message)));
        }
    };

    /**
     * These callbacks arrive only after the listener is attached in the first-success branch of
     * onInterstitialLoad.
     */
    public final GMInterstitialAdListener interstitialListener = new GMInterstitialAdListener() {
        @Override
        public void onInterstitialAdClick() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " +
                    AdType.INTERSTITIAL.label + " onInterstitialAdClicked");
            if (interstitialCallback != null) {
                interstitialCallback.onClick(adInfo);
            }
        }

        @Override
        public void onInterstitialClosed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " +
                    AdType.INTERSTITIAL.label + " onInterstitialAdClosed");
            if (interstitialCallback != null) {
                interstitialCallback.onClose(adInfo);
            }
            // onClose runs first, so the caller hears of the close before the SDK object is torn
            // down.
            destroy();
        }

        @Override
        public void onInterstitialShowFail(@NonNull AdError adError) {
            // A failed show is recorded with the same LOAD_ERROR status and event as a failed
            // load, and the caller is not notified.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            // Event 5 is shared with load failures, so the event list alone cannot tell a show
            // failure from a load failure.
            adInfo.getEvents().add(new AdEvent(5,
                    System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), adError.code,
                    String.format("onInterstitialAdLoadError: on ad error, %d, %s", adError.code, adError.message)));
            LogUtils.e(new CommonException(2002,
                    adInfo.getSourceId()
                            + String.format(" onInterstitialShowFail: on ad error, %d, %s", adError.code, adError.message)));
        }

        @Override
        public void onInterstitialShow() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " +
                    AdType.INTERSTITIAL.label + " onInterstitialAdPlayStart");
            // The exposure event uses the same code as in the other adapters, and is added before
            // onExposure runs.
            adInfo.getEvents().add(new AdEvent(2,
                    System.currentTimeMillis()));
            if (interstitialCallback != null) {
                interstitialCallback.onExposure(adInfo);
            }
        }

        // This callback and onAdOpened are only logged. Nothing is recorded or forwarded.
        @Override
        public void onAdLeftApplication() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " +
                    AdType.INTERSTITIAL.label + " onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " +
                    AdType.INTERSTITIAL.label + " onAdOpened");
        }
    };
}
