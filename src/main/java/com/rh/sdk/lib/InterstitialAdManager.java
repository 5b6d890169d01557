package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.InterstitialAdListener;
import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial entry point. It fetches a placement config, turns it into bidding and waterfall
 * channels, and relays channel callbacks to the app listener.
 */
public class InterstitialAdManager extends AdRequestBase<InterstitialAdListener> {
    public String codeId2;
    public MediationLoader session;
    public Activity activity;
    public ViewGroup container;
    public InterstitialAdListener adListener;
    public String tradeNumber = "";
    public List<AdEvent> events;

    public static InterstitialAdManager instance = null;

    /**
     * Created on the first call. Later calls return that same object unless the public field is
     * reassigned.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so adListener always runs on the main thread for messages posted
     * here. Codes are 1 cached, 2 open, 3 exposure, 4 click, 5 close and 6 error.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (adListener != null) {
                        adListener.onADCached();
                    }
                    break;
                }

                case 2: {
                    if (adListener != null) {
                        adListener.onADOpen();
                    }
                    break;
                }

                case 3: {
                    if (adListener != null) {
                        adListener.onADExposure();
                    }
                    break;
                }

                case 4: {
                    if (adListener != null) {
                        adListener.onADClick();
                    }
                    break;
                }

                case 5: {
                    if (adListener != null) {
                        adListener.onADClose();
                    }
                    break;
                }

                case 6: {
                    // Code 6 must carry an ErrorInfo in obj, or the cast fails.
                    final ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    // The text is a fixed prefix followed by the code in parentheses, so code 2002
                    // ends in "(2002)".
                    final String errorMsg = String.format("%s (%d)", "广告获取失败！", errorInfo.getCode());
                    if (adListener != null) {
                        adListener.onADError(errorInfo.getCode(), errorMsg, errorInfo.getMessage());
                    }
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Every callback that touches events relies on load having run first, because events is only
     * created there.
     */
    public final SdkInterstitialListener sdkListener = new SdkInterstitialListener() {
        @Override
        public void onRequest(ChannelAdInfo ad) {
        }

        @Override
        public void onOpen(ChannelAdInfo ad) {
            // Open and cached both record event 7.
            events.add(new AdEvent(7, System.currentTimeMillis()));
            postMessage(handler, 2, ad);
        }

        @Override
        public void onCached(ChannelAdInfo ad) {
            events.add(new AdEvent(7, System.currentTimeMillis()));
            postMessage(handler, 1, ad);
        }

        @Override
        public void onExposure(ChannelAdInfo ad) {
            events.add(new AdEvent(2, System.currentTimeMillis()));
            // Exposure and click are reported with the full event list so far, before the app
            // listener hears about them.
            AdRequestHelper.reportAdEvent(getResponse(), session, events, 2, false, getCodeId(), getName(), ad);
            postMessage(handler, 3, ad);
        }

        @Override
        public void onClick(ChannelAdInfo ad) {
            events.add(new AdEvent(3, System.currentTimeMillis()));
            AdRequestHelper.reportAdEvent(getResponse(), session, events, 3, false, getCodeId(), getName(), ad);
            postMessage(handler, 4, ad);
        }

        @Override
        public void onClose(ChannelAdInfo ad) {
            // Close records no event and reports nothing; it is only forwarded.
            postMessage(handler, 5, ad);
        }

        @Override
        public void onError(String codeId, int errorType, String errorMessage, List<ChannelAdInfo> results) {
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(handler, 6, new ErrorInfo(codeId, errorType, errorMessage));
        }

        @Override
        public void onTimeOut(String codeId, int timeOut, String errorMessage) {
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(handler, 6, new ErrorInfo(codeId, timeOut, errorMessage));
        }

        @Override
        public void onBiddingReport(String codeId, int eventType, List<ChannelAdInfo> results) {
            AdRequestHelper.reportBidResult(getResponse(), events, false, getCodeId(), getName(), eventType, results);
        }

        @Override
        public void onReport(String codeId, int eventType, List<ChannelAdInfo> results) {
            events.add(new AdEvent(100, System.currentTimeMillis()));
            AdRequestHelper.reportBatchEvent(getResponse(), session, events, false, getCodeId(), getName(), eventType, results);
        }

        @Override
        public void onExec(AdBase adLoader, ChannelAdInfo channel) {
            // Channel classes are looked up by the source id as a string.
            final Class<?> channelClass = SdkManager.sdkRegistry.findClass("" + channel.getSourceId());
            LogUtils.i(String.format("[%d][%s]", channel.getSourceId(), AdType.INTERSTITIAL.label));
            // This same listener is passed down, so the channel's callbacks come back through it.
            SdkModuleLoader.loadChannel(adLoader, channelClass, activity, AdType.INTERSTITIAL.label, container, channel, this);
        }
    };

    public final void handleResponse(String codeId, AdsRequestResponse resultData, String message, Activity activity, ViewGroup container) {
        // A missing response goes through the normal error path as a 2002 error, so the app still
        // gets onADError.
        if (null == resultData) {
            if (null != sdkListener) {
                sdkListener.onError(codeId, 2002, "ad load error", null);
            }
            return;
        }

        // The trade number and response are stored first. Every ChannelAdInfo below carries the trade
        // number, and the reporting callbacks read getResponse().
        tradeNumber = resultData.getTrade_number();
        setResponse(resultData);

        final List<ChannelAdInfo> biddings = new ArrayList<>();
        final List<ChannelAdInfo> items = new ArrayList<>();
        long timeout;
        ChannelAdInfo adInfo;
        final AdStrategy strategy = new AdStrategy();

        // Bidding channels are used only when the open flag equals 1 and the list is non-empty.
        // Otherwise biddings stays empty and the strategy's parallel number, load mode and compare
        // setting are never set.
        if (null != resultData.getBidding()
                && null != resultData.getBidding().getBidding_info()
                && (resultData.getBidding().getBidding_info().getIs_bidding_open() == 1)
                && null != resultData.getBidding().getBidding_list() && resultData.getBidding().getBidding_list().size() > 0) {
            final int count = resultData.getBidding().getBidding_list().size();
            // Timeouts at or below 1000 fall back to 5000, so 800 gives 5000, 1000 gives 5000 and
            // 1500 stays 1500.
            timeout = resultData.getBidding().getBidding_info().getItem_timeout() > 1000 ? resultData.getBidding().getBidding_info().getItem_timeout() : 5000;
            for (int i = 0; i < count; i++) {
                AdsRequestResponse.BiddingChannel channel = resultData.getBidding().getBidding_list().get(i);

                adInfo = new ChannelAdInfo(
                        codeId,
                        channel.getIdentifier(),
                        channel.getUnit_id(),
                        channel.getThird_app_id(),
                        channel.getThird_ads_id(),
                        channel.getThird_ext(),
                        tradeNumber,
                        timeout,
                        resultData.getApp_id(),
                        resultData.getAds_id()
                );

                adInfo.setAdType(channel.getIs_load());
                adInfo.setThirdAppKey(channel.getThird_app_key());
                adInfo.setThirdAppSecret(channel.getThird_app_secret());
                // Category 1 marks bidding channels and 2 marks waterfall channels. Only waterfall
                // channels get a rank, taken from their price.
                adInfo.setCategory(1);
                biddings.add(adInfo);
            }
            strategy.setParallelNumber(resultData.getBidding().getBidding_info().getParallel_number());
            strategy.setLoadMode(resultData.getBidding().getBidding_info().getLoad_mode());
            strategy.setCompareWaterfall(resultData.getBidding().getBidding_info().getIs_compare_waterfall());
        }

        if (null != resultData.getList() && resultData.getList().size() > 0) {
            final int count = resultData.getList().size();
            // Waterfall channels use the same 1000/5000 rule, applied to the response's strategy
            // timeout.
            timeout = resultData.getStrategy_timeout() > 1000 ? resultData.getStrategy_timeout() : 5000;
            for (int i = 0; i < count; i++) {
                AdsRequestResponse.ItemChannel channel = resultData.getList().get(i);

                adInfo = new ChannelAdInfo(
                        codeId,
                        channel.getIdentifier(),
                        channel.getUnit_id(),
                        channel.getThird_app_id(),
                        channel.getThird_ads_id(),
                        channel.getThird_ext(),
                        tradeNumber,
                        timeout,
                        resultData.getApp_id(),
                        resultData.getAds_id()
                );

                adInfo.setAdType(channel.getIs_load());
                adInfo.setThirdAppKey(channel.getThird_app_key());
                adInfo.setThirdAppSecret(channel.getThird_app_secret());
                adInfo.setCategory(2);
                adInfo.setRank(channel.getPrice());
                items.add(adInfo);
            }
        }

        this.events.add(new AdEvent(1, System.currentTimeMillis()));
        strategy.setPlacementId(codeId);
        strategy.setStrategyType(resultData.getStrategy_type());
        strategy.setStrategyNum(resultData.getStrategy_num());
        // Each response replaces the session with a new one. Both lists may be empty, and load
        // still runs.
        this.session = new MediationLoader();
        this.session.setStrategy(strategy)
                .init(activity, container, biddings, items, AdType.INTERSTITIAL.label, resultData.getIs_show_log(), this.sdkListener)
                .prepareStrategy();
    }

    public final void requestAd() {
        // A timeout and a failure both end in onADError through code 6.
        AdRequestHelper.requestAd(activity, codeId2, AdTypeCode.INTERSTITIAL.code, new TimedAdCallback<AdsRequestResponse>() {
            @Override
            public void onTimeOut(String codeId, int code, String message) {
                sdkListener.onTimeOut(codeId, code, message);
            }

            @Override
            public void onFailure(String codeId, int code, String message) {
                sdkListener.onError(codeId, code, message, null);
                LogUtils.e(message);
            }

            @Override
            public void onSuccess(String codeId, AdsRequestResponse resultData, String message) {
                handleResponse(codeId, resultData, message, activity, null);
            }
        });
    }

    /**
     * Each call overwrites the activity, container, code id and listener, and starts a fresh event
     * list with event 8. A second load on the shared instance therefore replaces the first
     * caller's listener and events.
     */
    public void load(Activity caller, ViewGroup group, String codeId, InterstitialAdListener listener) {
        this.activity = caller;
        this.container = group;
        this.codeId2 = codeId;

        this.adListener = listener;
        this.events = new ArrayList<>();
        this.events.add(new AdEvent(8, System.currentTimeMillis()));
        requestAd();
    }
}
