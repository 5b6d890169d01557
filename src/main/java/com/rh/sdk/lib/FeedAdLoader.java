/*
 * Loads feed ads for one placement and reports the results to the app. init stores the activity,
 * container, placement id and listener, then requestFeed asks the server for the placement's
 * channel list. handleResponse turns each returned channel into a ChannelAdInfo and passes them,
 * with an AdStrategy built from this loader's settings and the response, to a new MediationLoader
 * that calls back into channelListener. channelListener adds timestamped AdEvents to sdkEvents,
 * sends reports using the saved response and mediation loader, and posts each outcome to uiHandler
 * under a what code. uiHandler runs on the main looper, and it is the only place in this class
 * that calls feedListener.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.FeedAdListener;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;
import com.rh.sdk.model.FeedData;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader extends AdRequestBase<FeedAdListener> {
    /**
     * The what codes handled here must match the codes channelListener gives the send helpers: 4
     * loaded, 6 rendered, 2 click, 3 exposure, 5 error or timeout, 1 close. Any other code falls
     * to default and is reported as error -1. Each case checks feedListener for null, so with no
     * listener the event is dropped.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Cases 4 and 1 expect a FeedDataHolder in msg.obj, case 6 a FeedData and case 5 an
            // ErrorInfo. Posting a different object under one of these codes would throw
            // ClassCastException on the main thread.
            switch (msg.what) {
                case 4:// 广告加载成功
                    FeedDataHolder holder = (FeedDataHolder) msg.obj;
                    if(feedListener != null){
                        feedListener.onADLoaded(holder.getFeedList());
                    }
                    break;
                case 6://广告渲染成功
                    FeedData feed = (FeedData)msg.obj;
                    if(feedListener != null){
                        feedListener.onRenderSuccess(feed);
                    }
                    break;
                case 2:// 广告点击
                    if(feedListener != null){
                        feedListener.onADClick();
                    }
                    break;
                case 3: // 广告曝光
                    if(feedListener != null){
                        feedListener.onADExposure();
                    }
                    break;
                case 5:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    // The app gets a fixed prefix followed by the code in parentheses. For
                    // example, if ErrorInfo's code is 2004, the message ends in " (2004)". The raw
                    // error text is passed separately as the third argument.
                    String errorMsg = String.format("%s (%d)", "\u5e7f\u544a\u83b7\u53d6\u5931\u8d25\uff01", errorInfo.getCode());
                    if(feedListener != null) {
                        feedListener.onADError(errorInfo.getCode(), errorMsg, errorInfo.getMessage());
                    }
                    break;
                case 1:
                    FeedDataHolder feedClose = (FeedDataHolder) msg.obj;
                    if(feedListener != null){
                        // Close passes the single feed from the holder built in onADClose, while
                        // loaded passes the whole list from onADLoaded.
                        feedListener.onADClose(feedClose.getFeed());
                    }
                    break;
                default:
                    if(feedListener != null){
                        feedListener.onADError(-1, "\u5e7f\u544a\u83b7\u53d6\u5931\u8d25\uff01[-1]", "unKnow api handler");
                    }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler like this one.
            return false;
        }
    });

    public final SdkFeedListener channelListener = new SdkFeedListener() {
        @Override
        public void onExec(AdBase feedLoader, ChannelAdInfo adData) {
            // The registry is looked up with the source id turned into a string. The channel is
            // loaded with the activity and container fields stored by init, not the arguments
            // given to handleResponse.
            Class<?> channelClass = SdkManager.sdkRegistry.findClass("" + adData.getSourceId());
            LogUtils.i(String.format("[%d][%s]", adData.getSourceId(), AdType.FEEDAD.label));
            SdkModuleLoader.loadChannel(feedLoader, channelClass, activity, AdType.FEEDAD.label, container, adData, this);
        }

        @Override
        public void onADRequest(ChannelAdInfo adData) {
        }

        @Override
        public void onADLoaded(ChannelAdInfo adData, List<FeedData> feeds) {
            FeedDataHolder holder = new FeedDataHolder(feeds, adData);
            // sdkEvents is created in init, so channel callbacks that arrive before init would
            // fail on a null list. Every event is appended and nothing is removed.
            sdkEvents.add(new AdEvent(7, System.currentTimeMillis()));
            sendLoaded(FeedAdLoader.this, uiHandler, 4, holder);
        }

        @Override
        public void onRenderSuccess(ChannelAdInfo adData, FeedData feed) {
            sendRenderSuccess(FeedAdLoader.this, uiHandler,  6, feed);
        }

        @Override
        public void onADClicked(ChannelAdInfo adData, FeedData feed) {
            sdkEvents.add(new AdEvent(3, System.currentTimeMillis()));
            // Click and exposure reports use getResponse() and mediationLoader, and both are set
            // only in handleResponse after a non-empty response.
            AdRequestHelper.reportAdEvent(getResponse(),mediationLoader,sdkEvents, 3, false, getCodeId(), getName(),adData);
            sendClick(FeedAdLoader.this, uiHandler, 2, adData);
        }

        @Override
        public void onADExposure(ChannelAdInfo adData, FeedData feed) {
            sdkEvents.add(new AdEvent(2, System.currentTimeMillis()));
            AdRequestHelper.reportAdEvent(getResponse(), mediationLoader, sdkEvents, 2, false, getCodeId(), getName(), adData);
            LogUtils.d(adData.getSourceId() + " feed AD onADExposure report");
            sendExposure(FeedAdLoader.this, uiHandler, 3, adData);
        }

        @Override
        public void onADClose(ChannelAdInfo adData, FeedData feed) {
            FeedDataHolder holder = new FeedDataHolder(feed, adData);
            sendClose(FeedAdLoader.this, uiHandler, 1, holder);
        }

        @Override
        public void onReport(String trackId, int sourceId, List<ChannelAdInfo> losses) {
            sdkEvents.add(new AdEvent(100, System.currentTimeMillis()));
            // Sends one batch report carrying the reporting source id and the list of losing
            // channels.
            AdRequestHelper.reportBatchEvent(getResponse(),mediationLoader,sdkEvents, false, getCodeId(), getName(), sourceId, losses );
        }

        @Override
        public void onBiddingReport(String trackId, int sourceId, List<ChannelAdInfo> losses) {

        }

        @Override
        public void onError(String trackId, int sourceId, String errorMsg, List<ChannelAdInfo> losses) {
            sdkEvents.add(new AdEvent(5, System.currentTimeMillis()));
            // Errors and timeouts both use what code 5, so the app sees either one as onADError.
            sendError(FeedAdLoader.this, uiHandler, 5, new ErrorInfo(trackId, sourceId, errorMsg));
        }

        @Override
        public void onTimeOut(String trackId, int sourceId, String msg) {
            sdkEvents.add(new AdEvent(5, System.currentTimeMillis()));
            sendTimeOut(FeedAdLoader.this,uiHandler, 5, new ErrorInfo(trackId, sourceId, msg));
        }
    };

    public Activity activity;
    /**
     * Stays empty until a response arrives, and each response replaces it.
     */
    public String tradeNumber = "";
    /**
     * Copied into every ChannelAdInfo built in handleResponse. It is 0 unless setAdCount runs
     * before init.
     */
    public int adCount;
    public ViewGroup container;
    public String posId;
    public FeedAdListener feedListener;
    public List<AdEvent> sdkEvents;
    public MediationLoader mediationLoader;
    /**
     * maxLoads, autoPlay and adCount are read only when the response arrives. Set them
     * before init, since init starts the request immediately.
     */
    public int maxLoads = 1;
    public boolean autoPlay = false;

    /**
     * The setters return this so they can be chained ahead of init, as in
     * setAdCount(3).setMaxLoads(2) followed by init(...).
     */
    public FeedAdLoader setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public FeedAdLoader setMaxLoads(int maxLoads) {
        this.maxLoads = maxLoads;
        return this;
    }

    public FeedAdLoader setAutoPlay(boolean enable) {
        this.autoPlay = enable;
        return this;
    }

    /**
     * Each call makes a new sdkEvents list and starts a new request, so a second init begins a
     * fresh event history.
     */
    public void init(Activity activity, ViewGroup container,  String posId, FeedAdListener feedListener) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.feedListener = feedListener;
        sdkEvents = new ArrayList<>();
        sdkEvents.add(new AdEvent(8, System.currentTimeMillis()));
        requestFeed();
    }

    public final void requestFeed() {
        // Transport timeouts and failures go through channelListener's own onTimeOut and onError,
        // so the app sees them the same way as channel failures. A failure passes no list of
        // losses.
        AdRequestHelper.requestAd(activity, posId, AdTypeCode.FEED.code, new TimedAdCallback<AdsRequestResponse>() {
            @Override
            public void onTimeOut(String trackId, int sourceId, String msg) {
                channelListener.onTimeOut(trackId, sourceId, msg);
            }

            @Override
            public void onFailure(String trackId, int sourceId, String msg) {
                channelListener.onError(trackId, sourceId, msg, null);
                LogUtils.e(msg);
            }

            @Override
            public void onSuccess(String trackId, AdsRequestResponse adResponse,  String msg) {
                handleResponse(trackId, adResponse, msg, activity, container);
            }

        });
    }
    public final void handleResponse(String trackId, AdsRequestResponse adResponse,  String msg, Activity activity, ViewGroup container) {
        // A null response is reported as code 2002. In that case tradeNumber and the stored
        // response keep their earlier values.
        if (adResponse == null) {
            if(channelListener != null) {
                channelListener.onError(trackId, 2002, "ad load error", null);
            }
            return;
        }
        // The trade number and response are saved before the list is checked, so even an empty
        // strategy response replaces what later reports use.
        tradeNumber = adResponse.getTrade_number();
        setResponse(adResponse);
        List<ChannelAdInfo> adList = new ArrayList<ChannelAdInfo>();
        if (adResponse.getList() != null && adResponse.getList().size() > 0) {
            int size = adResponse.getList().size();
            // The server timeout is used only when it is above 1000 ms; otherwise it is 5000 ms.
            // For example, 3000 stays 3000, while 800 or exactly 1000 becomes 5000.
            long timeOut = 5000L;
            if (adResponse.getStrategy_timeout() > 1000) {
                timeOut = adResponse.getStrategy_timeout();
            }
            // One ChannelAdInfo is built per channel, in server order, all sharing the track id, trade
            // number, timeout and ad count.
            for (int i = 0; i < size; i++) {
              AdsRequestResponse.ItemChannel itemChannel = adResponse.getList().get(i);
                ChannelAdInfo ad = new ChannelAdInfo(trackId, itemChannel.getIdentifier(), itemChannel.getUnit_id(),
                        itemChannel.getThird_app_id(), itemChannel.getThird_ads_id(), itemChannel.getThird_ext(),
                        tradeNumber, timeOut, adResponse.getApp_id(), adResponse.getAds_id(), adCount);
                ad.setAdType(itemChannel.getIs_load());
                ad.setThirdAppKey(itemChannel.getThird_app_key());
                ad.setThirdAppSecret(itemChannel.getThird_app_secret());
                ad.setCategory(itemChannel.getIs_third_bidding_report());
                adList.add(ad);
            }
            // Recorded once the channel list is built, just before mediation starts.
            sdkEvents.add(new AdEvent(1, System.currentTimeMillis()));
            AdStrategy strategy = new AdStrategy();
            strategy.setTrackId(trackId);
            strategy.setMaxLoads(maxLoads);
            strategy.setAutoPlay(autoPlay);
            strategy.setStrategyType(adResponse.getStrategy_type());
            strategy.setStrategyNum(adResponse.getStrategy_num());
            // Each successful response creates a new MediationLoader that replaces any earlier
            // one. Its init receives this method's activity and container, then prepareStrategy
            // runs.
            mediationLoader = new MediationLoader();
            mediationLoader.setStrategy(strategy).init(activity, container, adList, AdType.FEEDAD.label, channelListener).prepareStrategy();
        } else {
            if(channelListener != null) {
                // A response with a null or empty channel list is reported as code 2004 and starts
                // no mediation.
                channelListener.onError(trackId, 2004, "strategy data empty", null);
            }
        }
    }

    /**
     * Each send helper only forwards to postMessage. The helpers differ in name only; the what
     * code comes from the caller.
     */
    public static void sendError(FeedAdLoader adLoader, Handler handler, int what, Object objs) {
        adLoader.postMessage(handler, what, objs);
    }

    public static void sendTimeOut(FeedAdLoader adLoader, Handler handler, int what, Object objs) {
        adLoader.postMessage(handler, what, objs);
    }

    public static void sendRenderSuccess(FeedAdLoader adLoader, Handler handler, int what, Object objs) {
        adLoader.postMessage(handler, what, objs);
    }

    public static void sendLoaded(FeedAdLoader adLoader, Handler handler, int what, Object objs) {
        adLoader.postMessage(handler, what, objs);
    }

    public static void sendClose(FeedAdLoader adLoader, Handler handler, int what, Object objs) {
        adLoader.postMessage(handler, what, objs);
    }

    public static void sendClick(FeedAdLoader adLoader, Handler handler, int what, Object objs) {
        adLoader.postMessage(handler, what, objs);
    }

    public static void sendExposure(FeedAdLoader adLoader, Handler handler, int what, Object objs) {
        adLoader.postMessage(handler, what, objs);
    }
}
