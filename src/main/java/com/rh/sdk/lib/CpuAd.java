/*
 * Loads a CPU-type ad for a placement and relays its outcome to a CpuAdListener. loadAd stores the
 * activity, container, placement and listener on the shared singleton, starts a fresh event list
 * and calls requestAd. The server response becomes one ChannelAdInfo per returned channel, handed
 * to a MediationLoader together with sdkListener. sdkListener receives channel results, appends
 * timestamped AdEvents, posts messages to the main-thread handler that calls the app listener, and
 * sends event reports through AdRequestHelper. Because all this state lives in fields of one
 * instance, a second loadAd replaces the listener and event list of the first.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.CpuAdListener;
import com.symetia.sdk.corelistener.SdkCpuListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;
import com.rh.sdk.model.itemData.CpuPage;

import java.util.ArrayList;
import java.util.List;

public class CpuAd extends AdRequestBase<CpuAdListener> {

    public Activity activity;
    public String placementId;
    public ViewGroup container;
    public CpuAdListener listener;
    /**
     * Timestamped event codes for the current load; replaced by each loadAd and sent with every
     * report.
     */
    public List<AdEvent> events;
    /**
     * Created in handleResponse; null until a response with at least one channel arrives.
     */
    public MediationLoader loader;

    /**
     * Trade number of the latest response, copied into each ChannelAdInfo built from it.
     */
    public String tradeNumber = "";
    /**
     * Copied into each ChannelAdInfo as its auto-report setting.
     */
    public boolean enabled = true;

    public static CpuAd instance;

    // Delivers SDK callbacks to the listener on the main thread
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 carries an ErrorInfo, 2 a loaded CpuPage and 3 a reward; the listener field
            // is read when the message is handled, not when it was posted.
            switch (msg.what) {
                case 1:
                    ErrorInfo error = (ErrorInfo) msg.obj;
                    // For code 2002 this yields the fixed prefix followed by " (2002)"; the raw
                    // error message goes in the third argument.
                    String showMessage = String.format("%s (%d)", "广告获取失败！", error.getCode());
                    if (listener != null) {
                        listener.onADError(error.getCode(), showMessage, error.getMessage());
                    }
                    break;
                case 2:
                    CpuPage cpuData = (CpuPage) msg.obj;
                    if (listener != null) {
                        listener.onLoaded(cpuData);
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onReward();
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onADError(-1, "广告获取失败！[-1]", "unKnow api handler");
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which a plain Handler
            // leaves empty.
            return false;
        }
    });

    /**
     * Lazily created without synchronization; CpuAdHelper and any other caller share this one
     * instance and its fields.
     */
    public static CpuAd getInstance() {
        if (instance == null) {
            instance = new CpuAd();
        }
        return instance;
    }

    public void setEnabled(boolean status) {
        this.enabled = status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void loadAd(Activity activity, ViewGroup container, String placementId, CpuAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
        this.listener = listener;
        this.events = new ArrayList<>();
        // The first event of each load is recorded before the request starts.
        events.add(new AdEvent(8, System.currentTimeMillis()));
        requestAd();
    }

    public final void requestAd() {
        // Failure and timeout are routed through sdkListener so they get the same event record and
        // main-thread delivery as channel errors.
        AdRequestHelper.requestAd(activity, placementId, AdTypeCode.CPU.code, new TimedAdCallback<AdsRequestResponse>() {
            @Override
            public void onFailure(String placement, int code, String message) {
                sdkListener.onError(placement, code, message, null);
                LogUtils.e(message);
            }

            @Override
            public void onSuccess(String placement, AdsRequestResponse response, String extra) {
                handleResponse(placement, response, extra, activity, container);
            }

            @Override
            public void onTimeOut(String placement, int code, String message) {
                sdkListener.onTimeOut(placement, code, message);
            }
        });
    }

    /**
     * Receives results from the request callback, the MediationLoader and the loaded channel
     * modules, and posts to the main-thread handler rather than calling the app listener directly.
     */
    public final SdkCpuListener sdkListener = new SdkCpuListener() {

        @Override
        public void onError(String placement, int code, String message, List<ChannelAdInfo> items) {
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(handler, 1, new ErrorInfo(placement, code, message));
        }

        @Override
        public void onExec(AdBase callback, ChannelAdInfo item) {
            // The channel class is looked up by the item's source id as a string, and this
            // listener is passed on so the channel reports back here.
            Class<?> cls = SdkManager.sdkRegistry.findClass(item.getSourceId() + "");
            LogUtils.i(String.format("[%d][%s]", item.getSourceId(), AdType.CPUAD.label));
            String adType = AdType.CPUAD.label;
            SdkModuleLoader.loadChannel(callback, cls, activity, adType, container, item, this);
        }

        @Override
        public void onRequest(ChannelAdInfo item) {

        }

        @Override
        public void onLoaded(ChannelAdInfo info, CpuPage page) {
            // Event 7 is recorded before the listener is notified and event 2 after posting, and
            // the report sent right after includes both.
            events.add(new AdEvent(7, System.currentTimeMillis()));
            postMessage(handler, 2, page);
            events.add(new AdEvent(2, System.currentTimeMillis()));
            AdRequestHelper.reportAdEvent(getResponse(), loader, events, 2, false, getCodeId(), getName(), info);
        }

        @Override
        public void onBiddingReport(String placement, int code, List<ChannelAdInfo> items) {

        }

        @Override
        public void onReport(String placement, int code, List<ChannelAdInfo> items) {
            events.add(new AdEvent(100, System.currentTimeMillis()));
            // The batch report carries the whole event list plus the given code and channel items.
            AdRequestHelper.reportBatchEvent(getResponse(), loader, events, false, getCodeId(), getName(), code, items);
        }

        @Override
        public void onReward(ChannelAdInfo item, CpuPage page) {
            // Reward follows the same order: record the event, post to the listener, then report.
            events.add(new AdEvent(4, System.currentTimeMillis()));
            postMessage(handler, 3, page);
            AdRequestHelper.reportAdEvent(getResponse(), loader, events, 4, false, getCodeId(), getName(), item);
        }

        @Override
        public void onTimeOut(String placement, int code, String message) {
            events.add(new AdEvent(5, System.currentTimeMillis()));
            postMessage(handler, 1, new ErrorInfo(placement, code, message));
        }
    };

    /**
     * An absent response ends with error 2002 and an empty channel list with 2004; both go through
     * sdkListener.onError.
     */
    public final void handleResponse(String placement, AdsRequestResponse response, String extra, Activity activity, ViewGroup container) {
        if (response == null) {
            if (sdkListener != null) {
                sdkListener.onError(placement, 2002, "ad load error", null);
            }
            return;
        }

        // Stored before the items are built, because each ChannelAdInfo takes it.
        this.tradeNumber = response.getTrade_number();

        // Stored on the base class so getResponse() in later reports returns this response.
        setResponse(response);
        int count;
        List<ChannelAdInfo> items = new ArrayList<>();
        // count is assigned inside the condition and bounds the loop below.
        if (response.getList() != null && response.getList().size() > 0 && (count = response.getList().size()) > 0) {
            // A strategy timeout of 1000 or less falls back to 5000: 800 gives 5000, while 3000
            // stays 3000.
            long timeout = response.getStrategy_timeout() > 1000 ? response.getStrategy_timeout() : 5000;
            for (int i = 0; i < count; i++) {
                AdsRequestResponse.ItemChannel item = response.getList().get(i);
                ChannelAdInfo info = new ChannelAdInfo(placement, item.getIdentifier(), item.getUnit_id(), item.getThird_app_id(), item.getThird_ads_id(), item.getThird_ext(), tradeNumber, timeout, response.getApp_id(), response.getAds_id());
                info.setAdType(item.getIs_load());
                info.setThirdAppKey(item.getThird_app_key());
                info.setThirdAppSecret(item.getThird_app_secret());
                info.setCategory(item.getIs_third_bidding_report());
                info.setAutoReport(isEnabled());
                items.add(info);
            }
            // Recorded once for the whole batch, after all items are built.
            events.add(new AdEvent(1, System.currentTimeMillis()));
            AdStrategy strategy = new AdStrategy();
            strategy.setPlacementId(placement);
            strategy.setStrategyType(response.getStrategy_type());
            strategy.setStrategyNum(response.getStrategy_num());
            // A new loader per response replaces any previous one; init receives sdkListener, so
            // every channel result flows back into this class.
            loader = new MediationLoader();
            loader.setStrategy(strategy).init(activity, container, items, AdType.CPUAD.label, sdkListener).prepareStrategy();
        } else {
            if (sdkListener != null) {
                sdkListener.onError(placement, 2004, "strategy data empty", null);
            }
        }
    }
}
