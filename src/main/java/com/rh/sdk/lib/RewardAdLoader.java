/*
 * Loads a rewarded ad for one slot and relays its life cycle to an app listener. load stores the
 * activity, slot and listener, starts a fresh event list and calls loadAd, which requests the
 * slot's configuration. handleResponse turns the reply into bidding and waterfall ChannelAdInfo
 * lists and hands them with an AdStrategy to the MediationLoader. Channel callbacks arrive on
 * sdkListener: onExec loads a channel adapter through SdkModuleLoader, and most others record an
 * AdEvent, sometimes report it, and post a message to handler, which calls the app listener on the
 * main thread.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.RewardAdListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardAdLoader extends AdRequestBase<RewardAdListener> {


    public Activity activity;
    public ViewGroup container;
    public String slotId;
    public EnabledFlag config;
    /**
     * May be null; every handler case checks it before calling.
     */
    public RewardAdListener rewardListener;
    /**
     * Created once in the constructor and reused by every load; isReady queries it.
     */
    public MediationLoader loader;
    /**
     * Shared timeline of event codes and times: load replaces it, callbacks append to it, and the
     * report helpers receive the whole list.
     */
    public List<AdEvent> events;
    /**
     * Replaced from each response and copied into every ChannelAdInfo built from it; message 5
     * hands that copy's value to onADReward.
     */
    public String tradeNumber = "";

    /**
     * Every app callback goes through this main-looper handler, so the listener runs on the UI
     * thread whichever thread a channel calls back on. For what 5 and 9, msg.obj must be an
     * ChannelAdInfo and an ErrorInfo; anything else fails the cast.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            String message = "";
            switch (msg.what) {
                case 1:
                    if (rewardListener != null) rewardListener.onADLoaded();
                    break;
                case 2:
                    if (rewardListener != null) rewardListener.onADCached();
                    break;
                case 3:
                    if (rewardListener != null) rewardListener.onADShow();
                    break;
                case 4:
                    if (rewardListener != null) rewardListener.onADExpose();
                    break;
                case 5:
                    ChannelAdInfo reward = (ChannelAdInfo) msg.obj;
                    String rewardInfo = reward.getTradeNumber();
                    if (rewardListener != null) rewardListener.onADReward(rewardInfo);
                    break;
                case 6:
                    if (rewardListener != null) rewardListener.onADClick();
                    break;
                case 7:
                    if (rewardListener != null) rewardListener.onADComplete();
                    break;
                case 8:
                    if (rewardListener != null) rewardListener.onADClose();
                    break;
                case 9:
                    ErrorInfo error = (ErrorInfo) msg.obj;
                    // For code 2002 the text becomes the fixed prefix followed by " (2002)"; the
                    // listener gets the code, this text and the raw message.
                    message = String.format("%s (%d)", "广告获取失败！", error.getCode());
                    if (rewardListener != null) rewardListener.onADError(error.getCode(), message, error.getMessage());
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which is empty here
            // because Handler is not subclassed.
            return false;
        }
    });


    /**
     * Ten of its thirteen callbacks post a handler message; onExec, onRequest, onReport and
     * onBiddingReport do not. Every callback that touches events needs load to have created the
     * list first.
     */
    public final SdkRewardListener sdkListener = new SdkRewardListener() {
        @Override
        public void onExec(AdBase instance, ChannelAdInfo adInfo) {
            // The registry key is the source id as a string, so id 12 looks up "12". A missing
            // entry gives null, which loadChannel records as a 2001 error on adInfo.
            Class adapterClass = SdkManager.sdkRegistry.findClass(adInfo.getSourceId() + "");
            LogUtils.i(String.format("[%d][%s]", adInfo.getSourceId(), AdType.REWARD.label));

            // The REWARD label is both the category and the adapter method name loadChannel looks
            // up. Passing this listener routes the adapter's callbacks back to the methods below.
            SdkModuleLoader.loadChannel(instance, adapterClass,
                    RewardAdLoader.this.activity,
                    AdType.REWARD.label,
                    RewardAdLoader.this.container, adInfo, this);
        }

        @Override
        public void onLoaded(ChannelAdInfo source) {
            // onLoaded and onCached record the same event code but post different messages, 1 and
            // 2.
            events.add(new AdEvent(7, System.currentTimeMillis()));
            postMessage(handler, 1, source);
        }

        @Override
        public void onRequest(ChannelAdInfo adInfo) {

        }

        @Override
        public void onCached(ChannelAdInfo adInfo) {
            events.add(new AdEvent(7, System.currentTimeMillis()));
            postMessage(handler, 2, adInfo);
        }

        @Override
        public void onError(String codeId, int code, String msg, List<ChannelAdInfo> channels) {
            // Reached from loadAd's failure path, from a null response in handleResponse and from
            // channels. The channels list may be null and is not read here.
            events.add(new AdEvent(5, System.currentTimeMillis()));
            ErrorInfo info = new ErrorInfo(codeId, code, msg);
            postMessage(handler, 9, info);
        }

        @Override
        public void onClick(ChannelAdInfo adInfo) {
            events.add(new AdEvent(3, System.currentTimeMillis())); // 点击
            // The event is appended before the report, so the report sees the list with the new
            // entry; click, expose and reward share this order.
            AdRequestHelper.reportAdEvent(getResponse(), loader, events, 3, config.isEnabled(), getCodeId(), getName(), adInfo);
            postMessage(handler, 6, adInfo);
        }

        @Override
        public void onShow(ChannelAdInfo adInfo) {
            // Show, close and complete only post a message: they record no event and send no
            // report.
            postMessage(handler, 3, adInfo);
        }

        @Override
        public void onExpose(ChannelAdInfo adInfo) {
            events.add(new AdEvent(2, System.currentTimeMillis())); // 曝光
            AdRequestHelper.reportAdEvent(getResponse(), loader, events, 2, config.isEnabled(), getCodeId(), getName(), adInfo);
            postMessage(handler, 4, adInfo);
        }

        @Override
        public void onReward(ChannelAdInfo adInfo) {
            events.add(new AdEvent(4, System.currentTimeMillis())); // 激励
            AdRequestHelper.reportAdEvent(getResponse(), loader, events, 4, config.isEnabled(), getCodeId(), getName(), adInfo);
            postMessage(handler, 5, adInfo);
        }

        @Override
        public void onClose(ChannelAdInfo adInfo) {
            postMessage(handler, 8, adInfo);
        }

        @Override
        public void onComplete(ChannelAdInfo adInfo) {
            postMessage(handler, 7, adInfo);
        }

        @Override
        public void onTimeOut(String codeId, int code, String msg) {
            // Time-outs reach the app through the same message 9 as errors; only the code and
            // message tell them apart.
            events.add(new AdEvent(5, System.currentTimeMillis()));
            ErrorInfo info = new ErrorInfo(codeId, code, msg);
            postMessage(handler, 9, info);
        }

        @Override
        public void onReport(String codeId, int code, List<ChannelAdInfo> channels) {
            // Records code 100 and passes the whole event list with the channel list to the batch
            // report; nothing reaches the app.
            events.add(new AdEvent(100, System.currentTimeMillis())); // 上报
            AdRequestHelper.reportBatchEvent(getResponse(), loader, events, config.isEnabled(),
                    getCodeId(), getName(), code, channels);
        }

        @Override
        public void onBiddingReport(String codeId, int num, List<ChannelAdInfo> channels) {
            // The bid result is reported with the flag false and without adding an event.
            AdRequestHelper.reportBidResult(getResponse(), events, false, getCodeId(), getName(), num, channels);
        }
    };

    /**
     * Synchronized on this loader, so concurrent calls start their requests one at a time, and the
     * results arrive later through the callback. config must already be set, since isEnabled is
     * called on it directly.
     */
    public final synchronized void loadAd() {
        AdRequestHelper.requestAdWithPreload(
                this.activity,
                this.slotId,
                AdTypeCode.REWARD.code,
                this.config.isEnabled(),
                new TimedAdCallback<AdsRequestResponse>() {
                    @Override
                    public void onSuccess(String placeId, AdsRequestResponse res, String responseMessage) {
                        // Passes null as the container, so the MediationLoader is initialised
                        // without the container given to load.
                        handleResponse(placeId, res, responseMessage,
                                RewardAdLoader.this.activity,
                                null);
                    }

                    @Override
                    public void onFailure(String codeId, int code, String msg) {
                        // The failure goes through sdkListener, so it records event 5 and reaches
                        // the app as message 9 on the main thread.
                        RewardAdLoader.this.sdkListener.onError(codeId, code, msg, null);
                        LogUtils.e(msg);
                    }

                    @Override
                    public void onTimeOut(String codeId, int code, String msg) {
                        RewardAdLoader.this.sdkListener.onTimeOut(codeId, code, msg);
                    }
                });
    }

    /**
     * The result is whatever loader.showRewardAd returns; the null check only matters if the
     * public field was cleared.
     */
    public boolean isReady() {
        return this.loader != null && this.loader.showRewardAd();
    }


    public RewardAdLoader() {
        this.loader = new MediationLoader();
    }

    /**
     * Returns this for chaining. It has to run before load, because loadAd and the click, expose
     * and reward callbacks call config.isEnabled without a null check.
     */
    public RewardAdLoader setConfig(EnabledFlag config) {
        this.config = config;
        return this;
    }

    /**
     * Each call starts a new events list, dropping the previous timeline, and records code 8
     * before the request goes out.
     */
    public void load(Activity activity, ViewGroup container, String slotId,
                     RewardAdListener rewardListener) {
        this.activity = activity;
        this.container = container;
        this.slotId = slotId;
        this.rewardListener = rewardListener;

        events = new ArrayList<>();
        events.add(new AdEvent(8, System.currentTimeMillis()));
        this.loadAd();
    }


    public final void handleResponse(String placeId, AdsRequestResponse response,
                                String responseMessage, Activity activity, ViewGroup container) {
        // A null response reports 2002 and returns before tradeNumber, the strategy or the loader
        // are touched.
        if (response == null) {
            if (this.sdkListener != null) {
                this.sdkListener.onError(placeId, 2002,
                        "ad load error",
                        null);
            }
            return;
        }

        this.tradeNumber = response.getTrade_number();
        this.setResponse(response);
        List<ChannelAdInfo> biddingList = new ArrayList<>();
        List<ChannelAdInfo> waterfallList = new ArrayList<>();

        AdStrategy strategy = new AdStrategy();

        // Bidding entries are built only when bidding is open (flag 1) and the list is non-empty.
        // Otherwise biddingList stays empty and the strategy keeps its default parallel and load
        // settings.
        if (response.getBidding() != null
                && response.getBidding().getBidding_info() != null
                && response.getBidding().getBidding_info().getIs_bidding_open() == 1
                && response.getBidding().getBidding_list() != null
                && response.getBidding().getBidding_list().size() > 0) {
            int count = response.getBidding().getBidding_list().size();
            // Item timeouts of 1000 or less fall back to 5000: 800 gives 5000, 1000 gives 5000 and
            // 3000 stays 3000.
            long timeout = response.getBidding().getBidding_info().getItem_timeout() > 1000 ? response.getBidding().getBidding_info().getItem_timeout() : 5000;
            for (int i = 0; i < count; i++) {
                AdsRequestResponse.BiddingChannel channel = response.getBidding().getBidding_list().get(i);
                ChannelAdInfo ad = new ChannelAdInfo(placeId,
                        channel.getIdentifier(),
                        channel.getUnit_id(),
                        channel.getThird_app_id(),
                        channel.getThird_ads_id(),
                        channel.getThird_ext(),
                        this.tradeNumber,
                        timeout,
                        response.getApp_id(),
                        response.getAds_id());
                // adType comes from is_load; SdkModuleLoader rejects any channel whose value is 2.
                ad.setAdType(channel.getIs_load());
                ad.setThirdAppKey(channel.getThird_app_key());
                ad.setThirdAppSecret(channel.getThird_app_secret());
                // Bidding entries get category 1; waterfall entries get category 2 and a rank.
                ad.setCategory(1);
                // Auto-report is switched off only for a present, disabled config; a null config
                // keeps the ChannelAdInfo default.
                if (config != null && !config.isEnabled()) {
                    ad.setAutoReport(false);
                }
                // Landing URL and brand are copied from this loader's code id and name only when
                // non-empty; otherwise the ChannelAdInfo defaults stay.
                if (!TextUtils.isEmpty(this.getCodeId())) {
                    ad.setLandingUrl(this.getCodeId());
                }
                if (!TextUtils.isEmpty(this.getName())) {
                    ad.setBrand(this.getName());
                }
                biddingList.add(ad);
            }

            // The strategy's parallel number, load mode and waterfall-compare setting are copied
            // only when the bidding list was built.
            strategy.setParallelNumber(response.getBidding().getBidding_info().getParallel_number());
            strategy.setLoadMode(response.getBidding().getBidding_info().getLoad_mode());
            strategy.setCompareWaterfall(response.getBidding().getBidding_info().getIs_compare_waterfall());
        }

        // Waterfall entries are built whenever the list is non-empty, with or without bidding. A
        // response with neither list passes two empty lists to the loader.
        if (response.getList() != null
                && response.getList().size() > 0) {
            int count = response.getList().size();
            // The same fallback applies to strategy_timeout: values of 1000 or less become 5000.
            long timeout = response.getStrategy_timeout() > 1000 ? response.getStrategy_timeout() : 5000;
            for (int i = 0 ; i < count ; i ++) {
                AdsRequestResponse.ItemChannel channel = response.getList().get(i);
                ChannelAdInfo ad = new ChannelAdInfo(placeId,
                        channel.getIdentifier(),
                        channel.getUnit_id(),
                        channel.getThird_app_id(),
                        channel.getThird_ads_id(),
                        channel.getThird_ext(),
                        this.tradeNumber,
                        timeout,
                        response.getApp_id(),
                        response.getAds_id());
                ad.setAdType(channel.getIs_load());
                ad.setThirdAppKey(channel.getThird_app_key());
                ad.setThirdAppSecret(channel.getThird_app_secret());
                ad.setCategory(2);
                ad.setRank(channel.getPrice());
                if (config != null && !config.isEnabled()) {
                    ad.setAutoReport(false);
                }
                if (!TextUtils.isEmpty(this.getCodeId())) {
                    ad.setLandingUrl(this.getCodeId());
                }
                if (!TextUtils.isEmpty(this.getName())) {
                    ad.setBrand(this.getName());
                }
                waterfallList.add(ad);
            }
        }

        // Event 1 is recorded after both lists are built and before the loader is initialised.
        this.events.add(new AdEvent(1, System.currentTimeMillis()));
        strategy.setSource(placeId);
        strategy.setStrategyType(response.getStrategy_type());
        strategy.setStrategyNum(response.getStrategy_num());

        // The strategy is set on the one reused loader before init and prepareStrategy run.
        // sdkListener is handed over here for the loader's callbacks.
        this.loader.setStrategy(strategy).init(activity, container, biddingList, waterfallList,
                AdType.REWARD.label, response.getIs_show_log(), this.sdkListener)
                .prepareStrategy();
    }

}
