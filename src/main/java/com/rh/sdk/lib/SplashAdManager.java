package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.SplashAdListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared splash entry point. Each load() replaces the placement, container, listener and event
 * list.
 */
public class SplashAdManager extends AdRequestBase<SplashAdListener> {
    public ViewGroup container;
    public String placementId;
    public Activity activity;
    /**
     * getInstance creates this lazily without locking, and every load reuses it.
     */
    public static SplashAdManager instance = null;
    public List<AdEvent> events;
    public SplashAdListener adListener;
    public MediationLoader waterfallManager;
    public String tradeNumber = "";
    public boolean debug = false;

    /**
     * Moves callbacks to the main thread. The what codes are: 1 close, 2 click, 3 exposure, 4
     * loaded, 5 error. Any other code reports -1.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adListener != null) {
                        adListener.onADClose();
                    }
                    break;
                case 2:
                    if (adListener != null) {
                        adListener.onADClick();
                    }
                    break;
                case 3:
                    if (adListener != null) {
                        adListener.onADExposure();
                    }
                    break;
                case 4:
                    if (adListener != null) {
                        adListener.onADLoaded();
                    }
                    break;
                case 5:
                    // Only what 5 must carry an ErrorInfo in obj. Other messages' objects are not
                    // read.
                    ErrorInfo eInfo = (ErrorInfo) msg.obj;
                    String errMsg = "广告获取失败！";
                    // For example, code 2002 gives "广告获取失败！ (2002)".
                    String ss = String.format("%s (%d)", errMsg, eInfo.getCode());
                    if (adListener != null) {
                        adListener.onADError(eInfo.getCode(), ss, eInfo.getMessage());
                    }
                    break;
                default:
                    if (adListener != null) {
                        adListener.onADError(-1, "广告获取失败！[-1]", "unKnow api handler");
                    }
                    break;
            }
            return false;
        }
    });

    public final SdkSplashListener sdkListener = new SdkSplashListener() {
        @Override
        public void onExec(AdBase results, ChannelAdInfo item) {
            // The adapter class is looked up by the source id as a string, and each item is loaded
            // through it.
            Class<?> adapterClass = SdkManager.sdkRegistry.findClass(item.getSourceId() + "");
            LogUtils.i(String.format("[%d][%s]", item.getSourceId(), AdType.SPLASH.label));
            SdkModuleLoader.loadChannel(results, adapterClass, activity, AdType.SPLASH.label, container, item, this);
        }

        @Override
        public void onError(String placeId, int eCode, String eMsg, List<ChannelAdInfo> items) {
            // events is created in load(), so these callbacks require load() to have run first.
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(uiHandler, 5, new ErrorInfo(placeId, eCode, eMsg));
        }

        @Override
        public void onReport(String placeId, int position, List<ChannelAdInfo> items) {
            // Appends event 100 before sending the whole event list with the batch report.
            events.add(new AdEvent(100, System.currentTimeMillis()));
            AdRequestHelper.reportBatchEvent(getResponse(), waterfallManager, events, false, getCodeId(), getName(), position, items);
        }

        @Override
        public void onBiddingReport(String placeId, int maxPrice, List<ChannelAdInfo> items) {
            AdRequestHelper.reportBidResult(getResponse(), events, false, getCodeId(), getName(), maxPrice, items);
        }

        @Override
        public void onADRequest(ChannelAdInfo item) {

        }

        // Loaded is passed to the app only. Unlike exposure and click, no report is sent from
        // here.
        @Override
        public void onADLoaded(ChannelAdInfo item) {//内部状态,单独处理
            events.add(new AdEvent(0x7, System.currentTimeMillis()));
            postMessage(uiHandler, 4, item);
        }

        @Override
        public void onADExposure(ChannelAdInfo item) {
            events.add(new AdEvent(2, System.currentTimeMillis()));
            // The recorded event and the report both use type 2, and the app is notified after the
            // report call.
            AdRequestHelper.reportAdEvent(getResponse(), waterfallManager, events, 0x2, false, getCodeId(), getName(), item);
            postMessage(uiHandler, 3, item);
        }

        @Override
        public void onADClicked(ChannelAdInfo item) {
            events.add(new AdEvent(3, System.currentTimeMillis()));
            AdRequestHelper.reportAdEvent(getResponse(), waterfallManager, events, 0x3, false, getCodeId(), getName(), item);
            postMessage(uiHandler, 2, item);
        }

        @Override
        public void onADClose(ChannelAdInfo item) {
            // Close is forwarded without recording an event or sending a report.
            postMessage(uiHandler, 1, item);
        }

        @Override
        public void onTimeOut(String placeId, int code, String nativeErr) {
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(uiHandler, 5, new ErrorInfo(placeId, code, nativeErr));
        }
    };

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public SplashAdManager setDebug(boolean enable) {
        this.debug = enable;
        return this;
    }

    /**
     * Starts a fresh event list, opened by event 8, so events never span two loads.
     */
    public void load(Activity act, ViewGroup container, String placeId, SplashAdListener listener) {
        this.activity = act;
        this.container = container;
        this.placementId = placeId;
        this.adListener = listener;
        this.events = new ArrayList<>();
        this.events.add(new AdEvent(8, System.currentTimeMillis()));
        requestAd();
    }

    public final void requestAd() {
        // A timeout and a failure both end up posting message 5 through sdkListener.
        AdRequestHelper.requestAd(activity, placementId, AdTypeCode.SPLASH.code, new TimedAdCallback<AdsRequestResponse>() {
            @Override
            public void onTimeOut(String placeId, int code, String nativeErr) {
                sdkListener.onTimeOut(placeId, code, nativeErr);
            }

            @Override
            public void onSuccess(String placeId, AdsRequestResponse res, String rawResp) {
                handleAdResponse(placeId, res, rawResp, activity, container);
            }

            @Override
            public void onFailure(String placeId, int errCode, String errMsg) {
                sdkListener.onError(placeId, errCode, errMsg, null);
                LogUtils.e(errMsg);
            }

        });
    }

    public final void handleAdResponse(String placeId, AdsRequestResponse res, String rawResp, Activity activity, ViewGroup container) {
        // A null response reports 2002 and stops, leaving any earlier waterfallManager in place.
        if (res == null) {
            if (sdkListener != null) {
                sdkListener.onError(placeId, 2002, "ad load error", null);
            }
            return;
        }

        tradeNumber = res.getTrade_number();
        setResponse(res);
        List<ChannelAdInfo> itemList, bidList;
        bidList = new ArrayList<>();
        itemList = new ArrayList<>();
        int index = 0;
        AdStrategy strategy = new AdStrategy();
        // The bidding list is used only when bidding info exists, is_bidding_open equals 1 and the
        // list is non-empty.
        if (res.getBidding() != null && res.getBidding().getBidding_info() != null && res.getBidding().getBidding_info().getIs_bidding_open() == 1
                && res.getBidding().getBidding_list() != null && res.getBidding().getBidding_list().size() > 0) {
            index = res.getBidding().getBidding_list().size();
            // The item timeout defaults to 5000. A configured value replaces it only when above
            // 1000, so 800 keeps 5000 and 3000 uses 3000.
            long tmo = 5000;
            if (res.getBidding().getBidding_info().getItem_timeout() > 1000) {
                tmo = res.getBidding().getBidding_info().getItem_timeout();
            }
            for (int i = 0; i < index; i++) {
                AdsRequestResponse.BiddingChannel channel = res.getBidding().getBidding_list().get(i);
                ChannelAdInfo ad = new ChannelAdInfo(placeId, channel.getIdentifier(), channel.getUnit_id(), channel.getThird_app_id(),
                        channel.getThird_ads_id(), channel.getThird_ext(), tradeNumber,
                        tmo, res.getApp_id(), res.getAds_id());
                ad.setAdType(channel.getIs_load());
                ad.setThirdAppKey(channel.getThird_app_key());
                ad.setThirdAppSecret(channel.getThird_app_secret());
                // Category 1 marks bidding entries and 2 marks waterfall entries. Adapters compare
                // it with level to choose a path.
                ad.setCategory(1);
                // debug becomes autoReport on every entry. In KsSplashAd that skips
                // attaching the view.
                ad.setAutoReport(debug);
                bidList.add(ad);
            }
            // The parallel, load mode and compare settings are set only when bidding is used.
            strategy.setParallelNumber(res.getBidding().getBidding_info().getParallel_number());
            strategy.setLoadMode(res.getBidding().getBidding_info().getLoad_mode());
            strategy.setCompareWaterfall(res.getBidding().getBidding_info().getIs_compare_waterfall());

        }
        if (res.getList() != null && res.getList().size() > 0) {
            index = res.getList().size();
            long tmo = 5000;
            // The waterfall uses strategy_timeout with the same 5000 default and 1000 threshold.
            if (res.getStrategy_timeout() > 1000) {
                tmo = res.getStrategy_timeout();
            }
            for (int i = 0; i < index; i++) {
                AdsRequestResponse.ItemChannel channel = res.getList().get(i);
                ChannelAdInfo ad = new ChannelAdInfo(placeId, channel.getIdentifier(), channel.getUnit_id(), channel.getThird_app_id(),
                        channel.getThird_ads_id(), channel.getThird_ext(), tradeNumber,
                        tmo, res.getApp_id(), res.getAds_id());
                ad.setAdType(channel.getIs_load());
                ad.setThirdAppKey(channel.getThird_app_key());
                ad.setThirdAppSecret(channel.getThird_app_secret());
                ad.setCategory(2);
                // Waterfall entries are ranked by configured price. Bidding entries get their rank
                // from eCPM after loading.
                ad.setRank(channel.getPrice());
                ad.setAutoReport(debug);
                itemList.add(ad);
            }
        }

        // This is recorded, and the loader started, even when both lists are empty.
        events.add(new AdEvent(1, System.currentTimeMillis()));
        strategy.setPlacementId(placeId);
        strategy.setStrategyType(res.getStrategy_type());
        strategy.setStrategyNum(res.getStrategy_num());
        // Each response gets a new loader, replacing any previous one.
        waterfallManager = new MediationLoader();
        waterfallManager.setStrategy(strategy).init(activity, container, bidList, itemList, AdType.SPLASH.label, res.getIs_show_log(), sdkListener).prepareStrategy();
    }


    /**
     * Returns false until a response has created a loader. After that, showSplashAd decides.
     */
    public boolean isReady() {
        if (waterfallManager == null) {
            return false;
        } else {
            return waterfallManager.showSplashAd();
        }
    }


}
