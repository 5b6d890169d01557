/*
 * Drives one banner request from start to finish. start records event 8 and asks the ad server for
 * a banner strategy. handleResponse turns the answer's channel list into ChannelAdInfo records and
 * hands them to a new MediationLoader. The loader and the channels report back through
 * sdkListener, which appends timestamped events to the shared events list and reports exposure,
 * click and batch events with that list. It also posts each outcome to handler, which forwards it
 * to the host's BannerAdListener on the main thread.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.BannerAdListener;
import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The name, code id and response come from AdRequestBase, and the reports receive them through
 * getName, getCodeId and getResponse.
 */
public class BannerAdManager extends AdRequestBase<BannerAdListener> {
    /**
     * Set by start and passed to the channel loader in onExec. handleResponse takes its own
     * activity and container, which requestAds fills from these fields.
     */
    public Activity activity;
    public ViewGroup container;
    public String placeId;
    /**
     * May be null; every handler branch checks it before calling.
     */
    public BannerAdListener listener;
    /**
     * Event codes used in this class: 8 start, 1 strategy received, 7 loaded, 2 exposure, 3 click,
     * 5 error or timeout, 100 batch report.
     */
    public List<AdEvent> events;
    /**
     * Empty until a non-null response arrives. Then it holds that response's trade number, which
     * is copied into every ChannelAdInfo built from it.
     */
    public String tradeNumber = "";
    public MediationLoader requestTask;

    /**
     * Runs on the main looper, so all BannerAdListener callbacks arrive on the main thread. The
     * what values must match those used with postMessage in sdkListener: 1 close, 2 click, 3
     * exposure, 4 loaded, 5 error.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For what 1 to 4, msg.obj carries a ChannelAdInfo that is never read; only what 5
            // reads obj.
            switch (msg.what) {
                case 5:
                    // For what 5, obj must be an ErrorInfo; onError and onTimeOut always post one.
                    ErrorInfo error = (ErrorInfo) msg.obj;
                    // Appends the code in parentheses; for example, code 2004 gives the prefix
                    // followed by " (2004)".
                    String errorString = String.format("%s (%d)", "\u5e7f\u544a\u83b7\u53d6\u5931\u8d25\uff01", error.getCode());
                    if (null != listener) {
                        listener.onADError(error.getCode(), errorString, error.getMessage());
                    }
                    break;
                case 4:
                    if (null != listener) {
                        listener.onADLoaded();
                    }
                    break;
                case 1:
                    if (null != listener) {
                        listener.onADClose();
                    }
                    break;
                case 2:
                    if (null != listener) {
                        listener.onADClick();
                    }
                    break;
                case 3:
                    if (null != listener) {
                        listener.onADExposure();
                    }
                    break;
                // Any other what value reaches the listener as error -1.
                default:
                    if (null != listener) {
                        listener.onADError(-1, "\u5e7f\u544a\u83b7\u53d6\u5931\u8d25\uff01[-1]", "unKnow api handler");
                    }
                    break;
            }
            // Returning false also lets Handler.handleMessage run, which does nothing for a plain
            // Handler.
            return false;
        }
    });

    /**
     * One instance serves both this class's own request failures and timeouts and the callbacks
     * from MediationLoader and the channels, since it is passed to init and to loadChannel.
     */
    public final SdkBannerListener sdkListener = new SdkBannerListener() {
        @Override
        public void onADLoaded(ChannelAdInfo adInfo) {
            // Records event 7 and posts what 4. Unlike exposure and click, no reportAdEvent call
            // is made here.
            events.add(new AdEvent(7, System.currentTimeMillis()));
            postMessage(handler, 4, adInfo);
        }

        @Override
        public void onError(String tag, int code, String message, List<ChannelAdInfo> list) {
            // The channel list argument is ignored; only tag, code and message reach the host.
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(handler, 5, new ErrorInfo(tag, code, message));
        }

        @Override
        public void onExec(AdBase instance, ChannelAdInfo adInfo) {
            // The channel class is looked up by the source id as a string.
            Class<?> channel = SdkManager.sdkRegistry.findClass("" + adInfo.getSourceId());
            LogUtils.i(String.format("[%d][%s]", adInfo.getSourceId(), AdType.BANNERAD.label));
            // Passing this sends the channel's callbacks back into this same listener, and the
            // activity and container are the ones given to start.
            SdkModuleLoader.loadChannel(instance, channel, activity, AdType.BANNERAD.label, container, adInfo, this);
        }

        @Override
        public void onADRequest(ChannelAdInfo adInfo) {
        }

        @Override
        public void onADExposure(ChannelAdInfo adInfo) {
            events.add(new AdEvent(2, System.currentTimeMillis()));
            AdRequestHelper.reportAdEvent(getResponse(), requestTask, events, 2, false, getCodeId(), getName(), adInfo);
            postMessage(handler, 3, adInfo);
        }

        @Override
        public void onADClicked(ChannelAdInfo adInfo) {
            events.add(new AdEvent(3, System.currentTimeMillis()));
            AdRequestHelper.reportAdEvent(getResponse(), requestTask, events, 3, false, getCodeId(), getName(), adInfo);
            postMessage(handler, 2, adInfo);
        }

        @Override
        public void onADClose(ChannelAdInfo adInfo) {
            // A close records no event and sends no report; it only reaches the host.
            postMessage(handler, 1, adInfo);
        }

        // Adds event 100 and sends the whole events list, not just the new entries.
        @Override
        public void onReport(String adUUid, int rate, List<ChannelAdInfo> list) {
            events.add(new AdEvent(100, System.currentTimeMillis()));
            AdRequestHelper.reportBatchEvent(getResponse(), requestTask, events, false, getCodeId(), getName(), rate, list);
        }

        @Override
        public void onBiddingReport(String adUUid, int rate, List<ChannelAdInfo> list) {

        }

        @Override
        public void onTimeOut(String tag, int code, String message) {
            // A timeout is handled exactly like an error, so the host tells them apart only by
            // code.
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(handler, 5, new ErrorInfo(tag, code, message));
        }
    };

    public final void requestAds() {
        // Success goes to handleResponse with the request's tag and adUUid. A timeout or failure
        // goes through sdkListener, so the host sees it as what 5.
        AdRequestHelper.requestAd(activity, placeId, AdTypeCode.BANNER.code, new TimedAdCallback<AdsRequestResponse>() {
            @Override
            public void onSuccess(String tag, AdsRequestResponse response, String adUUid) {
                handleResponse(tag, response, adUUid, activity, container);
            }

            @Override
            public void onTimeOut(String tag, int code, String message) {
                sdkListener.onTimeOut(tag, code, message);
            }

            @Override
            public void onFailure(String tag, int code, String message) {
                // The null list is fine, since onError ignores its list argument.
                sdkListener.onError(tag, code, message, null);
                LogUtils.e(message);
            }
        });
    }

    /**
     * Must run before any sdkListener callback, since events is only created here. Each call
     * starts a fresh event list.
     */
    public void start(Activity activity, ViewGroup container, String placeId, BannerAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.placeId = placeId;
        this.listener = listener;
        events = new ArrayList<>();
        events.add(new AdEvent(8, System.currentTimeMillis()));
        // Called only after events exists, since every callback path appends to it.
        requestAds();
    }

    /**
     * adsId becomes each record's id argument and the strategy's product id.
     */
    public final void handleResponse(String adsId, AdsRequestResponse response, String requestID, Activity activity, ViewGroup container) {
        // A null response reports 2002 and an empty channel list reports 2004, both through
        // sdkListener.onError and so as what 5.
        if (null == response) {
            if (null != sdkListener) {
                sdkListener.onError(adsId, 2002, "ad load error", null);
            }
        } else {
            // 交易uuid
            tradeNumber = response.getTrade_number();

            // Stored before the list check, so getResponse is set for later reports even when the
            // list is empty.
            setResponse(response);

            List<ChannelAdInfo> adInfoList = new ArrayList<>();

            if (null == response.getList() || response.getList().size() <= 0) {
                if (null != sdkListener) {
                    sdkListener.onError(adsId, 2004, "strategy data empty", null);
                }
            } else {
                int channelSize = response.getList().size();
                long timeOut = 5000;
                // A strategy timeout of 1000 or less is ignored: 800 gives 5000, and 3000 gives
                // 3000.
                if (response.getStrategy_timeout() > 1000) {
                    timeOut = response.getStrategy_timeout();
                }
                for (int i = 0; i < channelSize; i++) {
                    // 渠道信息
                    AdsRequestResponse.ItemChannel item = response.getList().get(i);
                    // unit_id is passed as sourceId, the number onExec later turns into a string
                    // to find the channel class. All records share one timeout, trade number, app
                    // id and ads id.
                    ChannelAdInfo adInfo = new ChannelAdInfo(
                            adsId,
                            item.getIdentifier(),
                            item.getUnit_id(),
                            item.getThird_app_id(),
                            item.getThird_ads_id(),
                            item.getThird_ext(),
                            tradeNumber,
                            timeOut,
                            response.getApp_id(),
                            response.getAds_id());
                    // The channel's is_load value is stored as the record's adType.
                    adInfo.setAdType(item.getIs_load());
                    // The channel key and secret are carried in the third-party app key and secret
                    // fields of ChannelAdInfo, so code reading them must use those getters.
                    adInfo.setThirdAppKey(item.getThird_app_key());
                    adInfo.setThirdAppSecret(item.getThird_app_secret());
                    // is_third_bidding_report is stored as the record's category.
                    adInfo.setCategory(item.getIs_third_bidding_report());
                    adInfoList.add(adInfo);
                }

                // Event 1 is recorded only when the response has at least one channel.
                events.add(new AdEvent(1, System.currentTimeMillis()));

                // 策略信息
                AdStrategy strategy = new AdStrategy();
                // 标记启动的产品ID
                strategy.setProductId(adsId);
                // 策略类型
                strategy.setStrategyType(response.getStrategy_type());
                // 策略限制个数
                strategy.setStrategyNum(response.getStrategy_num());

                // A new MediationLoader replaces requestTask for each non-empty response. It stays
                // null until then, and reportAdEvent receives it as it is.
                requestTask = new MediationLoader();
                // The loader gets sdkListener and the built records, so every load outcome comes
                // back through the callbacks above and is appended to the same events list.
                requestTask.setStrategy(strategy).init(activity, container, adInfoList, AdType.BANNERAD.label, sdkListener).prepareStrategy();
            }
        }
    }
}
