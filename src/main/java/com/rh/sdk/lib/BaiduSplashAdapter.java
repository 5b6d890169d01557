/*
 * Adapts a Baidu SplashAd to the SDK's splash flow, recording load state, events and errors on the
 * shared adInfo and forwarding callbacks to the optional splashListener. ensureSplashAd must run
 * before load, because load reports error 1004 when no SplashAd exists. Load results arrive
 * through interactionListener. In the bidding category, a loaded ad is ranked and handed to state.
 * Otherwise, the request that wins state.markFirstRequest announces the ad and then shows it or
 * reports it. For a bid, notifyWin, notifyLoss, notifyLossPrice or showLoadedAd later settles the
 * auction, each relaying the outcome to the SDK through biddingSuccess or biddingFail.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.channel.wc7.Config;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class BaiduSplashAdapter extends BaseAdLoader<BaiduSplashAdapter> implements ShowableAd<BaiduSplashAdapter> {
    public Activity activity;
    public ViewGroup container;
    public String slotId = "";
    public ChannelAdInfo adInfo;
    public SdkSplashListener splashListener;
    public SplashAd splashAd;

    public BaiduSplashAdapter(Activity act, String packageName, ViewGroup container, String codeId, ChannelAdInfo adInfo, SdkSplashListener listener) {
        this.activity = act;
        this.container = container;
        this.slotId = codeId;
        this.adInfo = adInfo;
        this.splashListener = listener;
    }

    /**
     * Passed to the SplashAd constructor in ensureSplashAd. Every forward to splashListener is
     * null-checked, so an adapter built without a listener still tracks status and events on
     * adInfo.
     */
    public final SplashInteractionListener interactionListener = new SplashInteractionListener() {
        @Override
        public void onADLoaded() {
            adInfo.setStatus(LoadState.LOADED);
            LogUtils.d("[" + adInfo.getSourceId() + "] onADLoaded");
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // Bidding path: the ad is ranked by its eCPM and handed to state, and nothing is shown
            // here. Display waits for notifyWin or showLoadedAd.
            if (adInfo.getCategory() == level) {
                // An empty eCPM level leaves the rank at 0; a level of "350" becomes rank and
                // priority 350. A non-numeric level would throw NumberFormatException from
                // parseInt.
                int ecpm = 0;
                if (!TextUtils.isEmpty(splashAd.getECPMLevel())) {
                    ecpm = Integer.parseInt(splashAd.getECPMLevel());
                }
                adInfo.setRank(ecpm);
                setPriority(ecpm);
                state.addAd(BaiduSplashAdapter.this);
                return;
            }
            // Only when state.markFirstRequest() returns true does this ad announce itself and go
            // on to show or report; otherwise the loaded ad is left unused here.
            if (state.markFirstRequest()) {
                if (splashListener != null) {
                    splashListener.onADLoaded(adInfo);
                }
                // With auto-report on, the ad is not shown; state.reportFailure receives
                // EventFlag.TIME, a zero value and the source, slot and third-party ids instead.
                if (adInfo.isAutoReport()) {
                    state.reportFailure(BaiduSplashAdapter.this, AdListenerHolder.EventFlag.TIME, 0L, "" + adInfo.getSourceId(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
                } else {
                    splashAd.show(container);
                }
            }
        }

        @Override
        public void onLpClosed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onLpClosed");
        }

        @Override
        public void onAdCacheSuccess() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdCacheSuccess");
        }

        @Override
        public void onAdCacheFailed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdCacheFailed");
        }

        @Override
        public void onAdPresent() {
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdPresent");
            if (splashListener != null) {
                splashListener.onADExposure(adInfo);
            }
        }

        @Override
        public void onAdDismissed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdDismissed");
            if (splashListener != null) {
                splashListener.onADClose(adInfo);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdClick");
            if (splashListener != null) {
                splashListener.onADClicked(adInfo);
            }
        }

        @Override
        public void onAdFailed(String adsMsg) {
            LogUtils.e("[" + adInfo.getSourceId() + "] onAdFailed");
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, "on ad error " + adsMsg));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " on ad error " + adsMsg));
        }
    };

    /**
     * Creates the SplashAd once; later calls return immediately. On any reflective failure
     * splashAd stays null and adInfo is marked LOAD_ERROR with code 2001, with the tag text
     * telling the three catch branches apart.
     */
    public BaiduSplashAdapter ensureSplashAd() {
        if (splashAd == null) {
            try {
                RequestParameters.Builder builder = (RequestParameters.Builder) reflectConstructor(String.format("%s", "com.baidu.mobads.sdk.api.RequestParameters$Builder")).newInstance();
                // Request extras are passed as string key and value pairs, including the numeric
                // timeout.
                builder.addExtra("timeout", "4200");
                builder.addExtra("displayDownloadInfo", "false");
                builder.addExtra("use_dialog_frame", "false");
                RequestParameters requestParameters = builder.build();
                // The third-party ads id of adInfo is passed as the slot id, which is why load rejects an
                // empty one.
                splashAd = (SplashAd) reflectConstructor(String.format("%s.%s", Config.getPackageName(), "SplashAd"), Context.class, String.class, RequestParameters.class, SplashAdListener.class)
                        .newInstance(activity, adInfo.getThirdAdsId(), requestParameters, interactionListener);
            } catch (NoSuchMethodException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * An empty third-party ads id is rejected before splashAd is checked. onADRequest fires only
     * when a request is actually issued, and the outcome arrives later through
     * interactionListener.
     */
    public BaiduSplashAdapter load() {
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        } else {
            if (splashAd != null) {
                if (splashListener != null) {
                    splashListener.onADRequest(adInfo);
                }
                splashAd.load();
            } else {
                adInfo.setStatus(LoadState.LOAD_ERROR);
                adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
            }
        }
        return this;
    }

    @Override
    public BaiduSplashAdapter showLoadedAd() {
        // Bidding-category ads first report a win at state.getSecondPrice(), so the winner is
        // billed at the runner-up price. This method assumes ensureSplashAd produced splashAd, as
        // it dereferences it without a check.
        if (adInfo.getCategory() == level) {
            splashAd.biddingSuccess("" + state.getSecondPrice());
        }
        splashAd.show(container);
        return this;
    }

    @Override
    public BaiduSplashAdapter notifyLossPrice(final int price) {
        if (splashAd != null) {
            HashMap<String, Object> loseData = new HashMap<>();
            loseData.put("ecpm", price);
            loseData.put("adn", 1);
            splashAd.biddingFail("203", loseData);
        }
        return this;
    }

    @Override
    public BaiduSplashAdapter notifyWin() {
        if (splashAd != null) {
            if (splashListener != null) {
                splashListener.onADLoaded(adInfo);
            }
            if (adInfo.isAutoReport()) {
                state.reportFailure(this, AdListenerHolder.EventFlag.TIME, 0L, "" + adInfo.getSourceId(), slotId, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
            } else {
                splashAd.biddingSuccess("" + state.getSecondPrice());
                splashAd.show(container);
            }
        }
        return this;
    }

    @Override
    public BaiduSplashAdapter notifyLoss() {
        if (splashAd != null) {
            HashMap<String, Object> loseData = new HashMap<>();
            loseData.put("ecpm", state.getTopPrice());
            loseData.put("adn", 1);
            splashAd.biddingFail("203", loseData);
        }
        return this;
    }
}
