/*
 * Drives one full-screen ad request at a time through a single shared controller. init stores the
 * activity, container, posId and listener, starts a new records list and calls requestAd, whose
 * success lands in handleResponse. handleResponse turns each channel entry of the response into a
 * ChannelAdInfo and starts a fresh MediationLoader with them and sdkListener. Channel callbacks
 * enter sdkListener, which appends AdEvents to records, reports exposure, click and batch events,
 * and posts numbered messages to handler. handler runs on the main looper and maps each message
 * number to one FullScreenAdListener call. All state lives in public fields that each init
 * overwrites.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.FullScreenAdListener;
import com.symetia.sdk.corelistener.SdkFullScreenListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen ad flow. It requests the strategy for posId, builds the ChannelAdInfo list and hands it to
 * MediationLoader. Channel callbacks are relayed to the app's FullScreenAdListener on the main
 * thread.
 */
public class FullScreenAdController extends AdRequestBase<FullScreenAdListener> {

    /**
     * Created lazily by getInstance, so every caller of getInstance shares this one object and all
     * of its fields.
     */
    public static FullScreenAdController instance;
    public String posId;
    public Activity activity;
    public ViewGroup container;
    public FullScreenAdListener listener;
    /**
     * Replaced by the response's trade number in handleResponse and copied into every
     * ChannelAdInfo built from that response.
     */
    public String tradeNumber = "";
    /**
     * Read only in handleResponse, so a change takes effect for the next response and not for
     * entries already handed to the loader.
     */
    public boolean autoLoad = true;
    /**
     * Null until a response with entries arrives; the exposure, click and batch reports pass
     * whatever value is current at that moment.
     */
    public MediationLoader strategyRequest;
    /**
     * Created by init, so every sdkListener callback that appends to it needs init to have run
     * first. A second init drops the old list, and callbacks still arriving from the earlier
     * request append to the new one.
     */
    public List<AdEvent> records;

    /**
     * There is no locking here. Each init call overwrites the state left by the previous caller.
     */
    public static FullScreenAdController getInstance() {
        if (instance == null) {
            instance = new FullScreenAdController();
        }
        return instance;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Each init starts a fresh event trail beginning with event 8, then requests the ad
     * immediately.
     */
    public void init(Activity activity, ViewGroup container, String posId, FullScreenAdListener listener) {
        // The fields are set before requestAd because it reads activity and posId from them,
        // onExec reads container, and handler reads listener.
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.listener = listener;

        this.records = new ArrayList<>();
        this.records.add(new AdEvent(8, System.currentTimeMillis()));
        requestAd();
    }

    /**
     * Success goes through handleResponse. Timeout and failure go straight to sdkListener, so they
     * take the same path as channel errors.
     */
    public final void requestAd() {
        // Calling this again without init keeps the old records list, so events from both requests
        // collect in one trail.
        AdRequestHelper.requestAd(activity,
                posId,
                AdTypeCode.FULLSCREEN.code,
                new TimedAdCallback<AdsRequestResponse>() {
                    @Override
                    public void onSuccess(String key, AdsRequestResponse adsRequestResponse, String via) {
                        // The request key, not the posId field, becomes the posId of every
                        // ChannelAdInfo and of the strategy.
                        handleResponse(key, adsRequestResponse, via, activity, null);
                    }

                    @Override
                    public void onTimeOut(String key, int code, String error) {
                        sdkListener.onTimeOut(key, code, error);
                    }

                    @Override
                    public void onFailure(String key, int code, String error) {
                        sdkListener.onError(key, code, error, null);
                    }
                });
    }

    /**
     * Bridge from the channels. Most callbacks append an AdEvent to records and post a message
     * whose what value picks the case in handler.
     */
    public final SdkFullScreenListener sdkListener = new SdkFullScreenListener() {
        @Override
        public void onError(String posId, int code, String msg, List<ChannelAdInfo> adInfos) {
            // Failure event 5 is recorded for every error, including the 2002 and 2004 cases
            // raised inside handleResponse and a failed strategy request.
            records.add(new AdEvent(5, System.currentTimeMillis()));
            // Errors and timeouts share message 8.
            sendError(handler, 8, new ErrorInfo(posId, code, msg));
        }

        @Override
        public void onExec(AdBase player, ChannelAdInfo adInfo) {
            // Looks up the adapter class registered by SdkManager, keyed by the source id as a
            // string. SdkManager.init must have run before this.
            Class<?> clazz = SdkManager.sdkRegistry.findClass(adInfo.getSourceId() + "");
            LogUtils.i(String.format("[%d][%s]", adInfo.getSourceId(), AdType.FULLSCREENAD.label));
            // The channel module receives this same listener, together with the container field
            // set by init rather than the null container given to the loader.
            SdkModuleLoader.loadChannel(player, clazz, activity, AdType.FULLSCREENAD.label, container, adInfo, sdkListener);
        }

        @Override
        public void onRequest(ChannelAdInfo adInfo) {

        }

        @Override
        public void onADLoaded(ChannelAdInfo adInfo) {
            // Loaded event 7 is recorded and message 5 is posted with no report, unlike exposure
            // and click.
            records.add(new AdEvent(7, System.currentTimeMillis()));
            sendLoaded(handler, 5, adInfo);
        }

        @Override
        public void onADExposure(ChannelAdInfo adInfo) {
            // Event 2 is appended before the report, so the list sent already holds this exposure.
            records.add(new AdEvent(2, System.currentTimeMillis()));
            // Exposure and click are reported with the whole records list before the app is
            // notified.
            AdRequestHelper.reportAdEvent(getResponse(), strategyRequest, records, 2, false,
                    getCodeId(), getName(), adInfo);
            sendExposure(handler, 4, adInfo);
        }

        @Override
        public void onADClicked(ChannelAdInfo adInfo) {
            // As with exposure, click event 3 is in records before reportAdEvent reads them, and
            // only then does message 6 reach the app.
            records.add(new AdEvent(3, System.currentTimeMillis()));
            AdRequestHelper.reportAdEvent(getResponse(), strategyRequest, records, 3, false,
                    getCodeId(), getName(), adInfo);
            sendClick(handler, 6, adInfo);
        }

        @Override
        public void onADClose(ChannelAdInfo adInfo) {
            // Close posts message 7 but adds no record.
            sendClose(handler, 7, adInfo);
        }

        @Override
        public void onADSkipped(ChannelAdInfo adInfo) {
            // Skip is relayed as message 3 with no record and no report; it calls postMessage
            // directly because it has no send helper.
            postMessage(handler, 3, adInfo);
        }

        @Override
        public void onTimeOut(String posId, int code, String msg) {
            // Same effect as onError: event 5 and message 8, so the app receives a timeout through
            // onADError like any other failure.
            records.add(new AdEvent(5, System.currentTimeMillis()));
            sendTimeout(handler, 8, new ErrorInfo(posId, code, msg));
        }

        @Override
        public void onReport(String posId, int code, List<ChannelAdInfo> adInfos) {
            // Event 100 marks a batch report in records.
            records.add(new AdEvent(100, System.currentTimeMillis()));
            // Unlike exposure and click, nothing is posted to handler, so the app is not told of a
            // batch report. The code from the callback is passed through as given.
            AdRequestHelper.reportBatchEvent(getResponse(), strategyRequest, records,
                    false, getCodeId(), getName(), code, adInfos);
        }

        @Override
        public void onBiddingReport(String posId, int code, List<ChannelAdInfo> adInfos) {
        }

        @Override
        public void onPlayStart(ChannelAdInfo adInfo) {
            // Play start and play end post messages 1 and 2 without adding to records.
            sendPlayStart(handler, 1, adInfo);
        }

        @Override
        public void onPlayEnd(ChannelAdInfo adInfo) {
            sendPlayEnd(handler, 2, adInfo);
        }
    };

    /**
     * requestAd calls this with the request key and a null container. A response with entries
     * stores the trade number and response, builds one ChannelAdInfo per entry in list order,
     * records event 1 and starts a new MediationLoader. For example, two entries with strategy
     * timeout 800 give two ChannelAdInfos, each with timeout 5000.
     */
    public final void handleResponse(String posId, AdsRequestResponse response, String via,
                                     Activity context, ViewGroup container) {
        // A null response ends in onError with code 2002. An empty list ends in onError with code
        // 2004.
        if (response == null) {
            if (sdkListener != null) {
                sdkListener.onError(posId, 2002, "ad load error", null);
            }
        } else {
            tradeNumber = response.getTrade_number();
            // setResponse runs even when the list turns out empty, so the 2004 case still replaces
            // the stored response and trade number.
            setResponse(response);
            List<ChannelAdInfo> newList = new ArrayList<>();
            // A null list and an empty list both fall to the 2004 branch.
            if (response.getList() != null && response.getList().size() > 0) {
                int size = response.getList().size();

                // A strategy timeout above 1000 is used as given. Anything at or below 1000 falls
                // back to 5000. For example, 3000 stays 3000 and 800 becomes 5000.
                long timeout = response.getStrategy_timeout() > 1000 ? response.getStrategy_timeout() : 5000L;

                for (int i = 0; i < size; i++) {
                    AdsRequestResponse.ItemChannel channel = response.getList().get(i);
                    ChannelAdInfo adInfo = new ChannelAdInfo(posId, channel.getIdentifier(),
                            channel.getUnit_id(),
                            channel.getThird_app_id(),
                            channel.getThird_ads_id(),
                            channel.getThird_ext(),
                            tradeNumber,
                            timeout,
                            response.getApp_id(),
                            response.getAds_id());

                    // These setters copy channel fields that the constructor does not take; the
                    // category set here is what GdtInterstitialAd compares with its level.
                    adInfo.setAdType(channel.getIs_load());
                    adInfo.setThirdAppKey(channel.getThird_app_key());
                    adInfo.setCategory(channel.getIs_third_bidding_report());

                    // When auto load is off, every ChannelAdInfo gets load type 2.
                    if (!isAutoLoad()) {
                        adInfo.setLoadType(2);
                    }

                    adInfo.setThirdAppSecret(channel.getThird_app_secret());

                    newList.add(adInfo);
                }

                // Event 1 is recorded once per response, after all entries are built.
                records.add(new AdEvent(1, System.currentTimeMillis()));

                // The strategy carries the request key together with the response's strategy type
                // and number into the loader.
                AdStrategy strategy = new AdStrategy();
                strategy.setPosId(posId);
                strategy.setStrategyType(response.getStrategy_type());
                strategy.setStrategyNum(response.getStrategy_num());
                // A new MediationLoader is created for each response. strategyRequest is read by
                // later event reports, so it is assigned before loading starts.
                strategyRequest = new MediationLoader();
                // container here is the parameter, which requestAd passes as null. onExec uses the
                // field instead.
                strategyRequest.setStrategy(strategy).init(context, container,
                        newList,
                        AdType.INTERSTITIAL.label,
                        sdkListener).prepareStrategy();
            } else {
                if (sdkListener != null) {
                    sdkListener.onError(posId, 2004, "strategy data empty", null);
                }
            }
        }
    }

    //点击
    private void sendClick(Handler handler, int what, Object obj) {
        // Every send helper only forwards to postMessage; the what value passed in, not the helper
        // chosen, picks the handler case.
        postMessage(handler, what, obj);
    }

    //曝光
    private void sendExposure(Handler handler, int what, Object obj) {
        postMessage(handler, what, obj);
    }

    //加载完成
    private void sendLoaded(Handler handler, int what, Object obj) {
        postMessage(handler, what, obj);
    }

    //关闭
    private void sendClose(Handler handler, int what, Object obj) {
        postMessage(handler, what, obj);
    }

    //失败
    private void sendError(Handler handler, int what, Object obj) {
        // sendError and sendTimeout both post an ErrorInfo, which case 8 of handler casts back.
        postMessage(handler, what, obj);
    }

    //超时
    private void sendTimeout(Handler handler, int what, Object obj) {
        postMessage(handler, what, obj);
    }

    //视频播放开始
    private void sendPlayStart(Handler handler, int what, Object obj) {
        postMessage(handler, what, obj);
    }

    //视频播放结束
    private void sendPlayEnd(Handler handler, int what, Object obj) {
        postMessage(handler, what, obj);
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
     * channel used.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what value outside 1 to 8 matches no case and is dropped.
            switch (msg.what) {
                case 1:
                    //广告播放开始
                    if (listener != null) {
                        // Each case reads listener when the message is delivered, so a listener
                        // set by a later init receives messages still queued from the earlier
                        // request.
                        listener.onADPlayStart();
                    }
                    break;
                case 2:
                    //广告播放结束
                    if (listener != null) {
                        listener.onADPlayEnd();
                    }
                    break;
                case 3:
                    //广告跳过
                    if (listener != null) {
                        listener.onADkipped();
                    }
                    break;
                case 4:
                    //广告展示
                    if (listener != null) {
                        listener.onADExposure();
                    }
                    break;
                case 5:
                    //广告加载
                    if (listener != null) {
                        listener.onADLoaded();
                    }
                    break;
                case 6:
                    //广告点击
                    if (listener != null) {
                        listener.onADClick();
                    }
                    break;
                case 7:
                    //广告关闭
                    if (listener != null) {
                        listener.onADClose();
                    }
                    break;
                case 8:
                    //广告失败or超时
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    // The code is appended to the shown message, e.g. code 2004 gives "广告获取失败！
                    // (2004)".
                    String errorMsg = String.format("%s (%d)", "广告获取失败！", errorInfo.getCode());
                    // The listener gets the code, the formatted text and the raw message. The cast
                    // above relies on message 8 always carrying an ErrorInfo, which holds for both
                    // sendError and sendTimeout.
                    if (listener != null) {
                        listener.onADError(errorInfo.getCode(), errorMsg, errorInfo.getMessage());
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here because handler is not subclassed.
            return false;
        }
    });
}
