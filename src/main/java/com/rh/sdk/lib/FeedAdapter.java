/*
 * Requests a batch of feed ads from a channel SDK whose classes are looked up under the
 * configurable channelPackage, and hands each returned ad's view to an SdkFeedListener wrapped as
 * FeedData. Callers construct it, call initLoadManager to get the load manager through a
 * reflective static call, then call fetchFeedAd, which clamps the ad count, builds a KsScene
 * reflectively and starts the load with feedAdListener. Results come back through feedAdListener,
 * which writes status, events and error tags into the shared adInfo and forwards load, show, click
 * and dislike callbacks to feedListener. The bidding notifications only return this.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.rh.sdk.model.FeedData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The type argument is this class, which matches the FeedAdapter return type of the overridden
 * notify methods.
 */
public class FeedAdapter extends BaseAdLoader<FeedAdapter> {
    /**
     * Shared per-request record: each failure path and the load callback write status and tags
     * here, and feedListener receives it with every callback.
     */
    public ChannelAdInfo adInfo;
    /**
     * Package prefix for reflective lookups; "api.KsAdSDK" and "api.KsScene$Builder" are appended
     * after a dot.
     */
    public String channelPackage = "";
    public Activity activity;
    /**
     * Stays null until initLoadManager succeeds; while it is null, fetchFeedAd takes its error
     * branch instead of loading.
     */
    public KsLoadManager loadManager;
    public int adCount = 1;//代表单次api请求的信息流数量

    /**
     * May be null; every forward below checks it first, so events are then only logged or recorded
     * on adInfo.
     */
    public SdkFeedListener feedListener;

    /**
     * Events list is created on demand wherever an event is recorded, because adInfo may arrive
     * without one.
     */
    public KsLoadManager.FeedAdListener feedAdListener = new KsLoadManager.FeedAdListener() {
        @Override
        public void onError(int code, String message) {
            // The error tag carries the channel's own code and message rather than a local code,
            // so callers see the channel's reason.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            if(adInfo.getEvents()==null){
                adInfo.setEvents(new ArrayList<AdEvent>());
            }
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), code, message));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId()+String.format(",[%s]on ad error, %d, %s", adInfo.getSourceId()+"", code, message)));
            adInfo.setStatus(LoadState.LOAD_ERROR);
        }

        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
            // Status and the load event are recorded on every load callback; only the hand-off to
            // feedListener below is gated.
            LogUtils.d("["+adInfo.getSourceId()+"] "+AdType.FEEDAD.label+" onADLoaded");
            if(adInfo.getEvents()==null){
                adInfo.setEvents(new ArrayList<AdEvent>());
            }
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
            // Only when state.markFirstRequest returns true is the batch wrapped and delivered;
            // otherwise the ads get no play config, view or interaction listener.
            if(state.markFirstRequest()){
                LogUtils.d("["+adInfo.getSourceId()+"] "+AdType.FEEDAD.label+" onFeedAdLoad");
                // A null adList counts as zero ads, so the loop is skipped and an empty list is
                // delivered.
                int count = adList != null ? adList.size() : 0;
                List<FeedData> dataList = new ArrayList<>();
                for(int i=0;i<count;i++){
                    KsFeedAd ad = adList.get(i);
                    // Each ad gets its own play config, with sound taken from the shared state
                    // config and dataFlowAutoStart set to true.
                    KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(state.getConfig().isVideoSoundOn())//声音配置
                            .dataFlowAutoStart(true)
                            .build();
                    ad.setVideoPlayConfig(playConfig);//设置配置
                    // The view is built against the activity passed to the constructor.
                    final View feedView = ad.getFeedView(activity);//将广告view得到
                    FeedData<View> feedData = new FeedData<>(FeedData.FEED_TYPE_KS);//将view包裹
                    feedData.setViews(feedView);//将view传给广告类
                    dataList.add(feedData);//将广告view加入到传递集合
                    // The listener captures this ad's feedData, so click, show and dislike events
                    // report the same object that onADLoaded delivered in dataList.
                    ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {//广告交互回调
                        @Override
                        public void onAdClicked() {
                            //广告被点击回调
                            if(feedListener!=null){
                                LogUtils.d("["+adInfo.getSourceId()+"] "+AdType.FEEDAD.label+" feedAd onADClicked");
                                feedListener.onADClicked(adInfo, feedData);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            //广告被展示回调
                            LogUtils.d("["+adInfo.getSourceId()+"] "+AdType.FEEDAD.label+" feedAd onAdShow");
                            // A show counts as both render success and exposure, reported to the
                            // listener in that order.
                            if(feedListener!=null){
                                feedListener.onRenderSuccess(adInfo, feedData);
                            }
                            if(feedListener!=null){
                                feedListener.onADExposure(adInfo, feedData);
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            //广告不喜欢回调
                            if(feedListener!=null){
                                // A dislike is reported to the listener as a close of this ad.
                                feedListener.onADClose(adInfo, feedData);
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            //下载dialog显示回调
                            LogUtils.d("["+adInfo.getSourceId()+"] "+AdType.FEEDAD.label+" onDownloadTipsDialogShow");
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            //下载dialog消失回调
                            LogUtils.d("["+adInfo.getSourceId()+"]"+AdType.FEEDAD.label+" onDownloadTipsDialogDismiss");
                        }
                    });
                }
                // Fires once, after every ad in the batch has been wrapped. An empty or null list
                // yields an empty dataList.
                if(feedListener!=null){
                    feedListener.onADLoaded(adInfo, dataList);
                }
            }
        }
    };

    /**
     * The bidding callbacks on this adapter take no action and return this for chaining.
     */
    @Override
    public FeedAdapter notifyLossPrice(int mediaPrice){
        return this;
    }

    @Override
    public FeedAdapter notifyLoss() {
        return this;
    }

    @Override
    public FeedAdapter notifyWin() {
        return this;
    }

    /**
     * adId is not stored; the placement id is read from adInfo.getThirdAdsId() instead.
     * loadManager is not set here, so initLoadManager must run before fetchFeedAd.
     */
    public FeedAdapter(Activity activity, String channelPackage, String adId, ChannelAdInfo adInfo, int adCount, SdkFeedListener feedListener){
        this.activity = activity;
        this.channelPackage = channelPackage;
        this.adInfo = adInfo;
        this.adCount = adCount;
        this.feedListener = feedListener;
    }

    public FeedAdapter fetchFeedAd(){
        // An empty or null placement id fails at once with code 2002, without touching loadManager
        // or calling any listener.
        if(TextUtils.isEmpty(adInfo.getThirdAdsId())){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, "adId empty error"), true);
        }else{
            // A null loadManager, left by a missing or failed initLoadManager call, is recorded as
            // error 1004 in the else branch below.
            if(loadManager!=null){
                try {
                    // keep the requested ad count within 1..3
                    if(adCount<=0){
                        // For example a requested count of 0 becomes 1 and 5 becomes 3; the
                        // clamped value is written back to the field.
                        adCount = 1;
                    }
                    if(adCount>3){
                        adCount = 3;
                    }
                    // Density converts subType into pixels: subType 320 on a density of 3.0 gives
                    // a width of 960, while a subType of 100 or less uses widthPixels.
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    float density = metrics.density;

                    // With channelPackage "x.y" this resolves "x.y.api.KsScene$Builder" and its
                    // long constructor; a missing class or constructor lands in the "Channel
                    // interface error" handlers.
                    Constructor<?> builderConstructor = reflectConstructor(String.format("%s.%s", channelPackage, "api.KsScene$Builder"), long.class);
                    // The placement id must parse as a long. Long.valueOf throws
                    // NumberFormatException for a non-numeric id, recorded below as an unknown error.
                    KsScene.Builder builder = (KsScene.Builder) builderConstructor.newInstance(Long.valueOf(adInfo.getThirdAdsId()));
                    // widths above 100 are scaled by the screen density, otherwise the full screen width is used
                    builder.width(adInfo.getSubType()>100?(int)(adInfo.getSubType()*density):metrics.widthPixels);
                    // The clamped count, 1 to 3, is how many ads one request asks for.
                    builder.adNum(adCount);
                    KsScene scene = builder.build();

                    // onADRequest fires only after the scene is fully built, so a reflective or
                    // parse failure above never reports a request.
                    if(feedListener!=null) feedListener.onADRequest(adInfo);
                    // Results arrive through feedAdListener rather than as a return value; this
                    // method returns this either way.
                    loadManager.loadFeedAd(scene, feedAdListener);
                } catch (NoSuchMethodException e) {
                    // Each catch marks LOAD_ERROR and tags code 2001; none of them adds an event,
                    // unlike the null-loadManager branch.
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "Channel interface error "+e.getMessage()));
                    LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" Channel interface error "+e.getMessage()));
                } catch (ClassNotFoundException e) {
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "Channel interface error "+e.getMessage()));
                    LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" Channel interface error "+e.getMessage()));
                } catch ( IllegalAccessException| InvocationTargetException| NumberFormatException e) {
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "unknown error "+e.getMessage()));
                    LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" unknown error "+e.getMessage()));
                } catch (InstantiationException e) {
                    adInfo.setStatus(LoadState.LOAD_ERROR);
                    adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "unknown error "+e.getMessage()));
                    LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" unknown error "+e.getMessage()));
                }
            }else{
                adInfo.setStatus(LoadState.LOAD_ERROR);
                if(adInfo.getEvents()==null){
                    adInfo.setEvents(new ArrayList<AdEvent>());
                }
                adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adInfo.getSourceId()+" ad api object null"));
            }
        }
        return this;
    }

    /**
     * Calls the static getLoadManager of channelPackage plus ".api.KsAdSDK" through reflection,
     * hence the null receiver. On any failure the assignment is skipped, so loadManager keeps its
     * previous value and adInfo is tagged with code 2001.
     */
    public FeedAdapter initLoadManager(){
        try {
            Method method = reflectMethod(String.format("%s.%s", channelPackage, "api.KsAdSDK"), "getLoadManager");
            loadManager = (KsLoadManager) method.invoke(null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "Channel interface error "+e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" Channel interface error "+e.getMessage()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "Channel interface error "+e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" Channel interface error "+e.getMessage()));
        } catch ( IllegalAccessException| InvocationTargetException e) {
            e.printStackTrace();
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "unknown error "+e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" unknown error "+e.getMessage()));
        }
        return this;
    }
}
