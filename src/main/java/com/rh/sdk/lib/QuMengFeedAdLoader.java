/*
 * Loads one feed ad from the channel's multi-ad API into a LinearLayout the loader creates, and
 * reports load, exposure, click and close to an SdkFeedListener as FeedData wrapping that layout.
 * buildAdView prepares the container, request parameters and request once; load then starts the
 * request, and loadListener receives the result. Only the first load that state accepts attaches
 * listeners, binds the view and notifies. Failures are recorded on adInfo as LOAD_TIME_OUT with
 * code 2002. adView is shared between the bind callbacks and the close listener and stays null
 * until that first accepted load.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.rh.sdk.model.FeedData;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告加载类
 */
public class QuMengFeedAdLoader extends BaseAdLoader<QuMengFeedAdLoader> {

    /**
     * Supplies display metrics and the context for the container.
     */
    private Activity activity;

    /**
     * Null until buildAdView; it doubles as the marker that the view and parameters were already
     * built.
     */
    private IMultiAdRequest adRequest;

    /**
     * The most recent loaded object, replaced on every onADLoaded.
     */
    private IMultiAdObject adObject;

    /**
     * Created in buildAdView, passed to the request as the view container, and bound to the ad on
     * load.
     */
    private LinearLayout container;

    private ChannelAdInfo adInfo;

    private AdRequestParam requestParam;

    /**
     * Stays null until the first accepted load, so exposure, click and close callbacks before then
     * are ignored.
     */
    private View adView;

    private SdkFeedListener listener;

    /**
     * Created lazily on the first accepted load.
     */
    private List<FeedData> feedDataList;

    /**
     * packageName, codeId and feedCount are not stored. Only activity, adInfo and listener are used.
     */
    public QuMengFeedAdLoader(Activity activity, String packageName, String codeId, ChannelAdInfo adInfo, int feedCount, SdkFeedListener listener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /**
     * buildAdView must run first. Otherwise adRequest is null, and load does nothing: no status
     * change and no listener call. An empty clickUrl, used as the slot id, marks LOAD_ERROR and
     * requests nothing.
     */
    public QuMengFeedAdLoader load() {
        // The tag uses code 1004 while the logged exception uses 2002; no request is made.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1004, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + " adId is empty"));
        } else {
            if (adRequest != null) {
                if (listener != null) {
                    listener.onADRequest(adInfo);
                }
                // The result arrives asynchronously through loadListener.
                adRequest.invokeADV(requestParam);
            }
        }
        return this;
    }

    /**
     * 通知广告最高出价
     */
    @Override
    public QuMengFeedAdLoader notifyLossPrice(int price) {
        // The bidding notifications below do nothing except return this for chaining. The price is
        // ignored.
        return this;
    }

    /**
     * 通知竞价失败
     */
    @Override
    public QuMengFeedAdLoader notifyLoss() {
        // No loss notice is passed to the channel object.
        return this;
    }

    /**
     * 通知竞价胜利
     */
    @Override
    public QuMengFeedAdLoader notifyWin() {
        return this;
    }

    /**
     * 构建广告视图
     */
    public QuMengFeedAdLoader buildAdView() {
        // Only the first call builds anything. Later calls keep the first container and
        // parameters, so a changed subType or ads id has no effect.
        if (adRequest == null) {
            // 倒计时参数，该 Bundle 未被使用
            new Bundle().putInt("countdown", adInfo.getTimeout() > 1000L ? (int) (adInfo.getTimeout() / 1000L) : 5);

            //根据屏幕密度计算容器宽度
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            float density = dm.density;
            int displayWidth = dm.widthPixels;
            // A subType above 100 is read as a width in dp and scaled by density. For example, 360
            // at density 3.0 gives 1080 px. Otherwise the full screen width is used.
            if (adInfo.getSubType() > 100) {
                displayWidth = (int) (adInfo.getSubType() * density);
            }

            // Always requests a single ad.
            int adCount = 1;
            container = new LinearLayout(activity);
            // Width is fixed to the computed pixels and height follows the content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(layoutParams);
            // The slot id, type 3, the shared loadListener, the count and the container all go
            // into one parameter object, which every later load reuses.
            requestParam = new AdRequestParam.Builder()
                    .adslotID(adInfo.getThirdAdsId())
                    .adType(3)
                    .adLoadListener(loadListener)
                    .adCount(adCount)
                    .adViewContainer(container)
                    .build();
            // The request comes from the manager's singleton instance and is reused by every load.
            adRequest = AiClkAdManager.getInstance().createAdRequest();
        }
        return this;
    }

    final private AdRequestParam.ADLoadListener loadListener = new AdRequestParam.ADLoadListener() {

        @Override
        public void onADLoaded(IMultiAdObject loadedAd) {
            // The LOADED status and event are recorded before the markFirstRequest check. A load
            // that fails that check is still marked LOADED but reaches no listener.
            adObject = loadedAd;
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onADLoaded");
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
            if (state.markFirstRequest()) {
                // The list is created once and reused across loads. Each successful load appends
                // to it, so the listener receives the accumulated list.
                if (feedDataList == null) {
                    feedDataList = new ArrayList<>();
                }
                // Close events reach the listener only through this state listener, attached on
                // the first accepted load.
                adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
                    @Override
                    public void onAdEvent(int ev, @NonNull Bundle bundle) {
                        // 2 为广告关闭事件
                        if (ev == 2 && adView != null) {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClosed");
                            // Each callback wraps adView in a new FeedData instead of reusing the
                            // one stored in feedDataList.
                            FeedData feedData = new FeedData<>(FeedData.FEED_TYPE_QUMENG);
                            feedData.setViews(adView);
                            if (listener != null) {
                                listener.onADClose(adInfo, feedData);
                            }
                        }
                    }
                });
                // adView must be set before bindView, because the exposure and click callbacks do
                // nothing while adView is null.
                adView = container;
                // The event listener is bound to the same layout that was given to the request as
                // its container.
                adObject.bindView(container, new IMultiAdObject.ADEventListener() {
                    @Override
                    public void onADExposed() {
                        if (adView != null) {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onADExposure");
                            FeedData feedData = new FeedData<>(FeedData.FEED_TYPE_QUMENG);
                            feedData.setViews(adView);
                            if (listener != null) {
                                listener.onADExposure(adInfo, feedData);
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (adView != null) {
                            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClick");
                            FeedData feedData = new FeedData<>(FeedData.FEED_TYPE_QUMENG);
                            feedData.setViews(adView);
                            if (listener != null) {
                                listener.onADClicked(adInfo, feedData);
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onAdFailed");
                        adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                        // A failure after binding is recorded exactly like a load failure, as
                        // LOAD_TIME_OUT and 2002, and the listener is not told.
                        adInfo.setStatus(LoadState.LOAD_TIME_OUT);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, message));
                        LogUtils.e(new CommonException(2002, adInfo.getSourceId() + message));
                    }
                });
                // The media callbacks only log, at error level; they change no status and call no
                // listener.
                adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {

                    @Override
                    public void onVideoCompleted() {
                        LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onVideoCompleted");
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onVideoPause");
                    }

                    @Override
                    public void onVideoReady() {
                        LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onVideoReady");
                    }

                    @Override
                    public void onVideoResume() {
                        LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onVideoResume");
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onVideoStart");
                    }

                    @Override
                    public void onVideoStop() {
                        LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onVideoStop");
                    }
                });
                LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onFeedAdLoad");
                FeedData feedData = new FeedData<>(FeedData.FEED_TYPE_QUMENG);
                feedData.setViews(adView);
                feedDataList.add(feedData);
                if (listener != null) {
                    // The listener receives the same list instance every time, so it grows across
                    // loads.
                    listener.onADLoaded(adInfo, feedDataList);
                }
            }
        }

        @Override
        public void onAdFailed(String message) {
            // A load failure records event 5, LOAD_TIME_OUT and the channel message under 2002,
            // but no listener method is called.
            LogUtils.e("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onAdFailed");
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOAD_TIME_OUT);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2002, message));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId() + message));
        }
    };
}
