/*
 * Wraps a splash ad whose class is found by reflection under Config.getPackageName().
 * createSplashAd builds splashAd on the UI thread with adListener and the ad's timeout, and loadAd
 * then requests it sized in dp to the screen or the container. adListener writes events, status
 * and error tags into the shared adData and forwards them to splashListener. On the first load it
 * either reports through state when auto-report is set or shows the ad in container at once;
 * otherwise showLoadedAd shows it on demand. The win and loss notices do nothing here.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.symetia.sdk.channel.wc6.Config;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.symetia.utils.ViewUtil;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Wraps a SplashAd built by reflection. The String handed to its constructor is
 * adData.getThirdAdsId(), so an empty third-party ads id stops both creation and loading.
 */
public class SplashAdWrapper extends BaseAdLoader<SplashAdWrapper> implements ShowableAd<SplashAdWrapper> {
    public Activity activity;
    public ViewGroup container;
    /**
     * Replaced by spotId in the constructor; it is passed on only to state.reportFailure.
     */
    public String slotId = "";
    public ChannelAdInfo adData;
    public SplashAd splashAd;
    public SdkSplashListener splashListener;

    public SplashAdWrapper(Activity activity, String packageName, ViewGroup container, String spotId, ChannelAdInfo adInfo, SdkSplashListener splashListener) {
        this.activity = activity;
        this.container = container;
        this.slotId = spotId;
        this.adData = adInfo;
        this.splashListener = splashListener;
    }

    /**
     * An empty third-party ads id fails at once, off the UI thread. Otherwise the load is posted to the UI
     * thread and needs createSplashAd to have set splashAd first. A null ad is recorded as error
     * 1004 and is not retried. Both methods use runOnUiThread, so calling createSplashAd before
     * loadAd from one thread keeps that order.
     */
    public SplashAdWrapper loadAd() {
        if (TextUtils.isEmpty(this.adData.getThirdAdsId())) {
            this.adData.setStatus(LoadState.LOAD_ERROR);
            // Unlike the full-screen wrapper, the empty-id tag here uses code 2001 and the log
            // uses 2002.
            this.adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "adId empty error"));
            LogUtils.e(new CommonException(2002, this.adData.getSourceId() + " adId empty error"));
            this.adData.setStatus(LoadState.LOAD_ERROR);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // splashAd is read on the UI thread, after any runnable posted earlier by
                    // createSplashAd has finished.
                    if (splashAd != null) {
                        if (splashListener != null) {
                            splashListener.onADRequest(adData);
                        }
                        // The height starts as the whole screen height converted with px2dip.
                        int height = ViewUtil.getScreenHeight(activity);
                        int heightDp = ViewUtil.px2dip(activity, height);
                        // prefer the container height when it is tall enough
                        if (container.getHeight() > 500) {
                            heightDp = ViewUtil.px2dip(activity, container.getHeight());
                        }
                        // The width is always the full screen width in dp, whatever the
                        // container's size.
                        splashAd.loadAd((int) ViewUtil.getScreenWidthDp(activity),
                                heightDp);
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

    @Override
    public SplashAdWrapper showLoadedAd() {
        if (splashAd != null) {
            // Does nothing if splashAd was never created; the ad is placed into the container
            // given to the constructor.
            splashAd.show(container);
        }
        return this;
    }

    public final AdListener adListener = new AdListener() {
        // Countdown ticks are ignored.
        public void onAdTick(long millisUntilFinished) {

        }

        public void onAdShown() {
            // Records event code 2 when the ad is shown, before telling the listener.
            adData.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("[" + adData.getSourceId() + "] onAdExposure");
            if (splashListener != null) {
                splashListener.onADExposure(adData);
            }
        }

        public void onAdClosed() {
            LogUtils.d(adData.getSourceId() + " onAdClosed");
            if (splashListener != null) {
                splashListener.onADClose(adData);
            }
            // Here the listener hears of the close first and the ad is cancelled afterwards.
            if (splashAd != null)
                splashAd.cancel(activity);
        }

        public void onAdClicked() {
            LogUtils.d(adData.getSourceId() + " onAdClicked");
            if (splashListener != null) {
                splashListener.onADClicked(adData);
            }
        }

        // Records LOAD_ERROR, event code 5 and tag 2002 carrying the SDK's error code;
        // splashListener is not called.
        public void onAdFailedToLoad(int errorCode) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2002, "error code:" + errorCode));
            LogUtils.e(new CommonException(2002, adData.getSourceId() + " error code:" + errorCode));
        }

        public void onAdLoaded() {
            // Only the load for which markFirstRequest returns true is reported. With auto-report
            // on, the ad is not shown; state.reportFailure gets EventFlag.TIME, 0 and the source,
            // slot, app and ads ids. Without it, the ad is shown in container at once.
            if (state.markFirstRequest()) {
                if (splashListener != null) {
                    splashListener.onADLoaded(adData);
                }
                if (adData.isAutoReport()) {
                    state.reportFailure(SplashAdWrapper.this, AdListenerHolder.EventFlag.TIME, 0, adData.getSourceId() + "", slotId, adData.getThirdAppId(), adData.getThirdAdsId());
                } else {
                    if (splashAd != null)
                        splashAd.show(container);
                }
            }
            // Event 7 and LOADED are recorded on every load, including later ones that
            // markFirstRequest turns away.
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adData.setStatus(LoadState.LOADED);
        }
    };

    public SplashAdWrapper createSplashAd() {
        if (splashAd == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String name;
                        // The class name is Config.getPackageName() joined to "SplashAd" with a
                        // dot, so the class that is loaded depends on that package.
                        name = String.format("%s.%s", Config.getPackageName(), "SplashAd");
                        Constructor<?> constructor = reflectConstructor(name, Context.class, View.class, String.class, AdListener.class, long.class);
                        // The View argument is null, and the timeout from adData is passed as the
                        // long parameter.
                        splashAd = (SplashAd) constructor.newInstance(activity, null, adData.getThirdAdsId(), adListener, adData.getTimeout());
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
            });
        }
        return this;
    }

    /**
     * The three auction notices are empty and just return this, so chained calls still work for
     * splash ads.
     */
    @Override
    public SplashAdWrapper notifyLossPrice(int price) {
        return this;
    }

    @Override
    public SplashAdWrapper notifyLoss() {
        return this;
    }

    @Override
    public SplashAdWrapper notifyWin() {
        return this;
    }
}
