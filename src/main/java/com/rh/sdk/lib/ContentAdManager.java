/*
 * Runs one content-ad request at a time through a single shared manager. init stores the activity,
 * container, placement and listener, starts a fresh trace-event list and asks AdRequestHelper for
 * the placement's configuration. requestAds turns that response into ChannelAdInfo entries and
 * hands them, with sdkListener, to a new MediationLoader. Channel callbacks then reach
 * sdkListener, which appends trace events, sends reports using the saved response and loader, and
 * passes each outcome as a numbered action toward the main-thread handler. The handler maps each
 * action number to one ContentAdListener method.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.ContentAdListener;
import com.symetia.sdk.corelistener.SdkContentListener;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.utils.LogUtils;
import com.rh.sdk.model.itemData.ContentItem;
import com.rh.sdk.model.itemData.ContentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * getResponse, setResponse, getCodeId, getName and postMessage are inherited from AdRequestBase.
 * The listener that actually receives callbacks is the adListener field set by init.
 */
public class ContentAdManager extends AdRequestBase<ContentAdListener> {
    /**
     * Created lazily on the first getInstance call, so every caller shares one set of fields, and
     * a later init overwrites the activity, container, listener and events of an earlier request.
     */
    private static ContentAdManager instance;
    private Activity activity;//当前Activity
    private ViewGroup container;//当前广告容器
    private String placeId;//广告位
    private String tradeNumber = "";//交易编号(请求ID)
    /**
     * Created only in init. The sdkListener callbacks append to it and pass the whole list to the
     * reporting calls, so init must run before any channel callback arrives.
     */
    private List<AdEvent> events;//trace上报事件
    private ContentAdListener adListener;//广告回调
    /**
     * Set in requestAds to the loader running the current strategy; onReport and onVideoPlayStart
     * pass it to AdRequestHelper together with the events.
     */
    private MediationLoader waterfall;

    private ContentAdManager() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static ContentAdManager getInstance() {
        if (instance == null) {
            instance = new ContentAdManager();
        }
        return instance;
    }

    /**
     * Bound to the main Looper, so every ContentAdListener call made here runs on the main thread.
     * Actions: 1 is an error, 2 is loaded, 3 to 6 are page enter, resume, pause and leave, and 7
     * to 11 are video start, paused, resume, completed and error.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//错误
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    // For code 2004 the text is "广告获取失败！ (2004)"; the raw message carried by
                    // ErrorInfo goes as the third argument.
                    String errMsg = String.format("%s (%d)", "广告获取失败！", errorInfo.getCode());
                    //回调错误
                    if (adListener != null) {
                        adListener.onADError(errorInfo.getCode(), errMsg, errorInfo.getMessage());
                    }
                    break;
                }
                case 2: {
                    ContentPage contentPage = (ContentPage) msg.obj;
                    if (adListener != null) {
                        adListener.onLoaded(contentPage);
                    }
                    break;
                }
                case 3: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onPageEnter(contentItem);
                    }
                    break;
                }
                case 4: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onPageResume(contentItem);
                    }
                    break;
                }
                case 5: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onPagePause(contentItem);
                    }
                    break;
                }
                case 6: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onPageLeave(contentItem);
                    }
                    break;
                }
                case 7: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onVideoPlayStart(contentItem);
                    }
                    break;
                }
                case 8: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onVideoPlayPaused(contentItem);
                    }
                    break;
                }
                case 9: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onVideoPlayResume(contentItem);
                    }
                    break;
                }
                case 10: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onVideoPlayCompleted(contentItem);
                    }
                    break;
                }
                case 11: {
                    ContentItem contentItem = (ContentItem) msg.obj;
                    if (adListener != null) {
                        adListener.onVideoPlayError(contentItem);
                    }
                    break;
                }

                // Any action outside 1 to 11 is reported to the listener as error -1 instead of
                // being ignored.
                default: {
                    //回调异常
                    if (adListener != null) {
                        String errMsg = "广告获取失败！[-1]";
                        adListener.onADError(-1, errMsg, "unKnow api handler");
                    }
                    break;
                }
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing
            // here because the Handler is not subclassed.
            return false;
        }
    });

    /**
     * 异常输出
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendTimeOutError(Handler handler, int action,Object obj) {
        // A timeout reaches the listener through onADError, the same way as any other failure.
        postMessage(handler, action, obj);
    }

    /**
     * 异常输出
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendError(Handler handler, int action,Object obj) {
        // Each send helper only forwards to postMessage, so the action number the caller passes,
        // not the helper it picks, decides which listener method runs.
        postMessage(handler, action, obj);
    }
    /**
     * 加载完成
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendLoaded(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }
    /**
     * 页面进入
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendPageEnter(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * 页面恢复
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendPageResume(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * 页面暂停
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendPagePause(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * 页面离开
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendPageLeave(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * 视频开始播放
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendVideoPlayStart(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * 视频暂停播放
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendVideoPlayPaused(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * 视频恢复播放
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendVideoPlayResume(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * 视频播放完成
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendVideoPlayCompleted(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }
    /**
     * 视频播放错误
     *
     * @param handler
     * @param action 动作
     * @param obj 对象
     */
    private void sendVideoPlayError(Handler handler, int action,Object obj) {
        postMessage(handler, action, obj);
    }

    /**
     * sdk回调监听
     */
    private final SdkContentListener sdkListener = new SdkContentListener() {
        @Override
        public void onRequest(ChannelAdInfo adInfo) {
        }

        @Override
        public void onBiddingReport(String placementId, int totalAd, List<ChannelAdInfo> adInfos) {
        }

        @Override
        public void onReport(String placementId, int totalAd, List<ChannelAdInfo> adInfos) {
            // Adds event 100 and sends the full event list in one batch report, along with the
            // channel count and infos received here.
            events.add(new AdEvent(100, System.currentTimeMillis()));
            AdRequestHelper.reportBatchEvent(getResponse(), waterfall, events, false,
                    getCodeId(), getName(), totalAd, adInfos);
        }

        /**
         * 错误回调
         * @param placementId 广告位
         * @param code 错误代码
         * @param msg 错误信息
         * @param adInfos 广告列表，
         */
        @Override
        public void onError(String placementId, int code, String msg, List<ChannelAdInfo> adInfos) {
            //上报错误
            events.add(new AdEvent(5,System.currentTimeMillis()));
            // Also reached from requestAds and from the init failure path, both with null adInfos.
            // Event 5 is recorded before the error is posted as action 1.
            sendError(handler,1,new ErrorInfo(placementId,code,msg));
        }

        @Override
        public void onPageEnter(ChannelAdInfo adInfo, ContentItem contentItem) {
            sendPageEnter(handler,3,contentItem);
        }
        @Override
        public void onPageResume(ChannelAdInfo adInfo, ContentItem contentItem) {
            sendPageResume(handler,4,contentItem);
        }
        @Override
        public void onPagePause(ChannelAdInfo adInfo, ContentItem contentItem) {
            sendPagePause(handler,5,contentItem);
        }
        @Override
        public void onPageLeave(ChannelAdInfo adInfo, ContentItem contentItem) {
            sendPageLeave(handler,6,contentItem);
        }
        @Override
        public void onVideoPlayStart(ChannelAdInfo adInfo,ContentItem contentItem) {
            // Only material types 2 and 3 (ads) are traced; every item's start is forwarded, like
            // the other video callbacks.
            if(contentItem!=null&&(contentItem.getMaterialType()== ContentPage.MaterialType.AD||contentItem.getMaterialType()==ContentPage.MaterialType.THIRD_AD)){
                //上报视频分析播放开始
                events.add(new AdEvent(2, System.currentTimeMillis()));
                AdRequestHelper.reportAdEvent(getResponse(),waterfall,events,2,false, getCodeId(), getName(),adInfo);
            }
            // Forwarded whatever the material type and even for a null item; the check above only
            // guards the trace report.
            sendVideoPlayStart(handler,7,contentItem);
        }
        @Override
        public void onVideoPlayPaused(ChannelAdInfo adInfo,ContentItem contentItem) {
            sendVideoPlayPaused(handler,8,contentItem);
        }
        @Override
        public void onVideoPlayResume(ChannelAdInfo adInfo,ContentItem contentItem) {
            sendVideoPlayResume(handler,9,contentItem);
        }
        @Override
        public void onVideoPlayCompleted(ChannelAdInfo adInfo,ContentItem contentItem) {
            sendVideoPlayCompleted(handler,10,contentItem);
        }
        @Override
        public void onVideoPlayError(ChannelAdInfo adInfo,ContentItem contentItem) {
            sendVideoPlayError(handler,11,contentItem);
        }

        @Override
        public void onExec(AdBase channelHandler, ChannelAdInfo adInfo){
            // Resolves the channel class by the source id turned into a string. SdkModuleLoader
            // then loads it with the activity and container saved by init and this same listener,
            // so the channel's callbacks come back into these methods.
            LogUtils.i(String.format("[%d][%s]", adInfo.getSourceId(), AdType.CONTENTAD.label));
            Class clazz = SdkManager.sdkRegistry.findClass(adInfo.getSourceId() + "");
            SdkModuleLoader.loadChannel(channelHandler, clazz, activity, AdType.CONTENTAD.label, container, adInfo, this);
        }
        @Override
        public void onTimeOut(String placementId, int code, String msg) {
            events.add(new AdEvent(5, System.currentTimeMillis()));
            // Records the same event 5 as onError and posts action 1.
            sendTimeOutError(handler, 1, new ErrorInfo(placementId, code, msg));
        }
        @Override
        public void onLoaded(ChannelAdInfo adInfo, ContentPage contentPage) {
            // Event 7 is recorded before the page is posted as action 2.
            events.add(new AdEvent(7, System.currentTimeMillis()));

            sendLoaded(handler, 2, contentPage);
        }
    };
    /**
     * 初始化信息参数
     *
     * @param activity 当前activity
     * @param adContainer 广告容器
     * @param adListener 广告回调
     */
    public void init(Activity activity, ViewGroup adContainer,String placeId,ContentAdListener adListener) {
        // Every call replaces the request state on the shared instance and starts a new event
        // list, which drops the events of any earlier request.
        this.activity = activity;
        this.container = adContainer;
        this.placeId = placeId;
        this.adListener = adListener;
        events = new ArrayList<>();

        // Event 8 is always the first entry of a trace and is added before the request goes out.
        events.add(new AdEvent(8, System.currentTimeMillis()));

        // Success goes to requestAds, while failure and timeout go to sdkListener.onError and
        // onTimeOut, so the listener hears every outcome through the handler.
        AdRequestHelper.requestAd(this.activity, this.placeId, AdTypeCode.CONTENT.code, new TimedAdCallback<AdsRequestResponse>() {
                    @Override
                    public void onSuccess(String placementId, AdsRequestResponse response, String reqId) {
                        //处理广告数据
                        requestAds(placementId, response, reqId, ContentAdManager.this.activity, container);
                    }

                    @Override
                    public void onFailure(String placementId, int code, String msg) {
                        sdkListener.onError(placementId, code, msg, null);
                        LogUtils.e(msg);
                    }

                    @Override
                    public void onTimeOut(String placementId, int code, String msg) {
                        sdkListener.onTimeOut(placementId, code, msg);
                    }
                });
    }
    /**
     * 广告请求接口的回调
     */
    private void requestAds(String placeId, AdsRequestResponse response, String reqId, Activity activity, ViewGroup container) {
        // A null response becomes error 2002 through sdkListener, so it is traced and posted like
        // a request failure.
        if (response == null) {
            if (sdkListener != null) {
                sdkListener.onError(placeId, 2002, "ad load error", null);
            }

            return;
        }

        //保存交易订单
        this.tradeNumber = response.getTrade_number();

        // Saved before the loader starts, so getResponse, which every report in sdkListener uses,
        // refers to this response.
        setResponse(response);
        //转换广告信息
        List<ChannelAdInfo> list = new ArrayList<>();
        if (response.getList() != null && response.getList().size() > 0) {
            int adListSize = response.getList().size();
            // The strategy timeout is used only when it exceeds 1000; otherwise 5000 applies. For
            // example, 1500 stays 1500, while 1000 or 800 become 5000. Every ChannelAdInfo of this
            // request gets the same value.
            long timeOut = response.getStrategy_timeout() > 1000 ? response.getStrategy_timeout() : 5000;
            for (int index = 0; index < adListSize; ++index) {
                AdsRequestResponse.ItemChannel itemChannel = response.getList().get(index);
                ChannelAdInfo adInfo = new ChannelAdInfo(placeId, itemChannel.getIdentifier(), itemChannel.getUnit_id(),
                        itemChannel.getThird_app_id(), itemChannel.getThird_ads_id(),
                        itemChannel.getThird_ext(), tradeNumber, timeOut, response.getApp_id(),
                        response.getAds_id());
                // is_load, the third app key and secret, and is_third_bidding_report are applied
                // by setters; the other channel and placement fields go through the constructor
                // together with the saved trade number.
                adInfo.setAdType(itemChannel.getIs_load());
                adInfo.setThirdAppKey(itemChannel.getThird_app_key());
                adInfo.setThirdAppSecret(itemChannel.getThird_app_secret());
                adInfo.setCategory(itemChannel.getIs_third_bidding_report());

                list.add(adInfo);
            }

            // Event 1 is added only when the response lists at least one channel.
            events.add(new AdEvent(1, System.currentTimeMillis()));
            AdStrategy strategy = new AdStrategy();
            strategy.setPlacementId(placeId);
            strategy.setStrategyType(response.getStrategy_type());
            strategy.setStrategyNum(response.getStrategy_num());

            //处理策略逻辑
            MediationLoader loader = new MediationLoader();
            // Stored before prepareStrategy, so reports triggered by the loader's callbacks
            // already see this loader.
            this.waterfall = loader;
            loader.setStrategy(strategy)
                    .init(activity, container, list, AdType.CONTENTAD.label, sdkListener).prepareStrategy();

        } else {
            // A missing or empty channel list ends the request with error 2004 and creates no
            // loader, so waterfall keeps whatever an earlier request set.
            if (sdkListener != null) {
                sdkListener.onError(placeId, 2004, "strategy data empty", null);
            }
        }
    }

}
