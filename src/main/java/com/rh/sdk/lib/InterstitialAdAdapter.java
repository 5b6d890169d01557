/*
 * Drives one channel interstitial ad through creation, loading and bid settlement. createAd posts
 * a UI-thread task that builds the channel's InterstitialAd by reflection, from a class name under
 * Config's package, with adListener as its callback. load posts a second UI-thread task that calls
 * loadAd, so createAd must be called first. adListener records status and timed events on adInfo
 * and forwards click, close and exposure to sdkListener. After a bid, notifyWin shows the ad,
 * while notifyLoss and notifyLossPrice send the channel a loss notice with the winning price.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.symetia.sdk.channel.wc11.Config;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.octopus.group.InterstitialAd;
import com.octopus.group.InterstitialAdListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class InterstitialAdAdapter extends BaseAdLoader<InterstitialAdAdapter> {
    public Activity activity;
    public ChannelAdInfo adInfo;
    public InterstitialAd interstitialAd;
    public SdkInterstitialListener sdkListener;

    /**
     * Initialized before the constructor body runs, so it exists when createAd passes it to the
     * channel's constructor.
     */
    public InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded() {
            adInfo.setStatus(LoadState.LOADED);
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // When category equals level, the ad joins the bid: an eCPM of 120 becomes both rank
            // and priority 120, and the adapter is added to state for notifyWin or notifyLoss to
            // settle. Otherwise, the first loaded ad to win markFirstRequest is shown at once and
            // later ones are not shown.
            if (adInfo.getCategory() == level) {
                int ecpm = interstitialAd.getECPM();
                adInfo.setRank(ecpm);
                setPriority(ecpm);
                state.addAd(InterstitialAdAdapter.this);
            } else {
                if (state.markFirstRequest()) {
                    //需要展示威
                    interstitialAd.showAd(activity);
                }
            }
        }

        @Override
        public void onAdFailed(int code) {
            // Failure only updates adInfo and the log; sdkListener gets no callback here.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, code + " onAdFailed"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + String.format(" onError: on onAdFailed, %d, %s", code, "onAdFailed")));

        }

        @Override
        public void onAdClick() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + "onAdClick");
            if (sdkListener != null) {
                sdkListener.onClick(adInfo);
            }
        }

        @Override
        public void onAdClosed() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onAdClosed");
            if (sdkListener != null) {
                sdkListener.onClose(adInfo);
            }
        }

        @Override
        public void onAdShown() {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.INTERSTITIAL.label + " onADExposed");
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            if (sdkListener != null) {
                sdkListener.onExposure(adInfo);
            }
        }
    };

    /**
     * interstitialAd stays null until the UI-thread task from createAd has run.
     */
    public InterstitialAdAdapter(Activity activity, String packageName, String codeId, ChannelAdInfo adInfo, SdkInterstitialListener adListener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.sdkListener = adListener;
    }

    @Override
    public InterstitialAdAdapter notifyWin() {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
        return this;
    }

    @Override
    public InterstitialAdAdapter notifyLoss() {
        if (interstitialAd != null) {
            // The priority at the head of state's list is sent as the winning price, with empty
            // strings for the other two arguments.
            interstitialAd.sendLossNotice(state.getTopPrice(), "", "");
        }
        return this;
    }

    @Override
    public InterstitialAdAdapter notifyLossPrice(int lossPrice) {
        if (interstitialAd != null) {
            interstitialAd.sendLossNotice(lossPrice, "", "");
        }
        return this;
    }

    public InterstitialAdAdapter load() {
        // The third-party ads id serves as the channel ad ID. When it is empty, the load fails at once and
        // nothing is posted to the UI thread.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId empty error"));
        } else {
            // The null check runs inside the UI task, so it sees an ad built by a createAd task
            // posted earlier.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        if (sdkListener != null) {
                            sdkListener.onRequest(adInfo);
                        }
                        interstitialAd.loadAd();
                    } else {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "ad api object null"));
                        LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
                    }
                }
            });
        }

        return this;
    }

    public InterstitialAdAdapter createAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated createAd calls keep the first instance.
                if (interstitialAd == null) {
                    try {
                        String className = String.format("%s.%s", Config.getPackageName(), "InterstitialAd");
                        // The channel class must have a (Context, String, InterstitialAdListener,
                        // long) constructor; the activity, ads id, listener and timeout are passed
                        // in that order.
                        Constructor<?> constructor = reflectConstructor(className, Context.class, String.class, InterstitialAdListener.class, long.class);
                        interstitialAd = (InterstitialAd) constructor.newInstance(activity, adInfo.getThirdAdsId(), adListener, adInfo.getTimeout());
                    } catch (NoSuchMethodException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " No channel package at present " + e.getMessage()));
                    } catch (ClassNotFoundException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
                    } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
                    }
                }
            }
        });
        return this;
    }
}
