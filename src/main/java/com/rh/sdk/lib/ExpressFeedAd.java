/*
 * Loads native express feed ads through an ad SDK reached by reflection, then reports them to an
 * SdkFeedListener. Calls go in order: construct, then initAdNative, which resolves the SDK entry
 * class and slot builder under packageName and fills adNative and adSlot, then loadAd, which sends
 * the request with adListener. On load, bindAd attaches callbacks to each returned ad, which is
 * then rendered and wrapped in a FeedData added to feedDataList. Later show, click and dislike
 * callbacks find their FeedData by comparing view references, and failures are recorded on the
 * shared adInfo as status, error tag and event.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.rh.sdk.model.FeedData;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd extends BaseAdLoader<ExpressFeedAd> {
    /**
     * Prefix for the reflected class names, so "p.q" makes initAdNative look up "p.q.TTAdSdk" and
     * "p.q.AdSlot$Builder".
     */
    public String packageName = "";
    public TTAdNative adNative;
    public AdSlot adSlot;
    public ChannelAdInfo adInfo;
    public Activity activity;
    /**
     * Created lazily by bindAd, so it stays null until at least one ad has been bound; each entry
     * keeps the view that later callbacks compare against.
     */
    public List<FeedData> feedDataList;
    /**
     * Passed to the slot builder's setAdCount in initAdNative, so it must be set before that call,
     * as the constructor does.
     */
    public int adCount = 1;  //要加载的数量
    /**
     * Counts render successes across all ads bound by this loader.
     */
    public int renderCount = 0;  //计数

    public SdkFeedListener sdkListener;

    /**
     * Callback handed to loadNativeExpressAd; both methods write their results to the shared
     * adInfo.
     */
    public TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            // This local name hides the outer state used in onNativeExpressAdLoad; here it only
            // holds the error value.
            LoadState state = LoadState.LOAD_ERROR;
            adInfo.setStatus(state);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // The tag combines source id, SDK error code and message, so the failure reason stays
            // on adInfo after the callback returns.
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), code, message));

            LogUtils.e(new CommonException(2002, String.format(adInfo.getSourceId() + ",[%s]on ad error, %d, %s", adInfo.getSourceId(), code, message)));
            adInfo.setStatus(state);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onADLoaded");
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
            // When markFirstRequest reports false, the event and LOADED status are still recorded,
            // but no views are built or reported to the listener.
            if (!state.markFirstRequest()) {
                return;
            }
            LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onFeedAdLoad");
            // Each ad is bound before render is called, so the interaction listener that receives
            // render success is already attached when rendering starts.
            for (int i = 0, size = list.size(); i < size; i++) {
                bindAd(list.get(i));
                list.get(i).render();
                // The FeedData wraps the ad's express view, and that exact reference is how
                // bindAd's callbacks later find this entry.
                FeedData feedData = new FeedData<>(FeedData.FEED_TYPE_OPEN);
                feedData.setViews(list.get(i).getExpressAdView());
                feedDataList.add(feedData);
            }
            // With an empty result list and no earlier bind, feedDataList is still null when
            // passed here.
            if (sdkListener != null) {
                sdkListener.onADLoaded(adInfo, feedDataList);
            }
        }
    };

    /**
     * adNative and adSlot stay null until initAdNative runs, so loadAd before it takes the 1004
     * error path.
     */
    public ExpressFeedAd(Activity activity, String packageName, String slotId, ChannelAdInfo adInfo, int adCount, SdkFeedListener sdkListener) {
        this.activity = activity;
        this.packageName = packageName;
        this.adInfo = adInfo;
        this.adCount = adCount;
        this.sdkListener = sdkListener;
    }

    /**
     * Attaches dislike, interaction and, for download ads, download listeners to one ad; the
     * callbacks capture ad and notify every FeedData entry whose view is the same object as the
     * ad's express view.
     */
    public final void bindAd(final TTNativeExpressAd ad) {
        if (feedDataList == null) {
            feedDataList = new ArrayList<>();
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Both branches report a close for each matching entry, whether or not the dislike
                // is enforced.
                if (enforce) {
                    if (sdkListener != null && feedDataList != null && feedDataList.size() > 0) {
                        for (int i = 0; i < feedDataList.size(); i++) {
                            if (ad.getExpressAdView() == feedDataList.get(i).getViews()) {
                                sdkListener.onADClose(adInfo, feedDataList.get(i));
                            }
                        }
                    }
                } else {
                    if (sdkListener != null && feedDataList != null && feedDataList.size() > 0) {
                        for (int i = 0; i < feedDataList.size(); i++) {
                            if (ad.getExpressAdView() == feedDataList.get(i).getViews()) {
                                sdkListener.onADClose(adInfo, feedDataList.get(i));
                            }
                        }
                    }
                }
            }

            @Override
            public void onShow() {
            }


            @Override
            public void onCancel() {
            }
        });
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                // Any exception thrown while matching or notifying exposure is swallowed, so a
                // listener failure does not propagate back into the SDK callback.
                try {
                    if (sdkListener != null && feedDataList != null && feedDataList.size() > 0) {
                        for (int i = 0; i < feedDataList.size(); i++) {
                            if (ad.getExpressAdView() == feedDataList.get(i).getViews()) {
                                sdkListener.onADExposure(adInfo, feedDataList.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (sdkListener != null && feedDataList != null && feedDataList.size() > 0) {
                    for (int i = 0; i < feedDataList.size(); i++) {
                        if (ad.getExpressAdView() == feedDataList.get(i).getViews()) {
                            sdkListener.onADClicked(adInfo, feedDataList.get(i));
                        }
                    }
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Unlike the other callbacks, this builds a fresh FeedData around the rendered
                // view instead of looking up the stored entry, so the listener receives a
                // different object from the one given in onADLoaded.
                renderCount++;
                LogUtils.d("[" + adInfo.getSourceId() + "] " + AdType.FEEDAD.label + " onRenderSuccess");
                FeedData feedData = new FeedData<>(FeedData.FEED_TYPE_OPEN);
                feedData.setViews(view);
                if (sdkListener != null) {
                    sdkListener.onRenderSuccess(adInfo, feedData);
                }
            }
        });

        // only download-type ads get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * The bidding notifications return this without acting on the price or outcome.
     */
    @Override
    public ExpressFeedAd notifyLossPrice(int price) {
        return this;
    }

    @Override
    public ExpressFeedAd notifyLoss() {
        return this;
    }

    @Override
    public ExpressFeedAd notifyWin() {
        return this;
    }

    public ExpressFeedAd loadAd() {
        // An empty third-party id fails before any request, without adding an event or calling
        // onADRequest.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, "adId empty error"), true);
        } else if (adNative != null) {
            if (sdkListener != null) {
                sdkListener.onADRequest(adInfo);
            }
            // Results arrive later through adListener; onADRequest is reported just before the
            // request goes out.
            adNative.loadNativeExpressAd(adSlot, adListener);
        } else {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adInfo.getSourceId() + " ad api object null"));
        }

        return this;
    }

    public ExpressFeedAd initAdNative() {
        try {
            final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // getAdManager is static, so invoke takes a null receiver; the returned manager then
            // creates the native loader for this activity.
            adNative = ((TTAdManager) reflectMethod(String.format("%s.%s", packageName, "TTAdSdk"), "getAdManager").invoke(null))
                    .createAdNative(activity);
            AdSlot.Builder builder = (AdSlot.Builder) reflectConstructor(String.format("%s.%s", packageName, "AdSlot$Builder")).newInstance();
            // Converts screen pixels to dp, e.g. 1080 px wide at density 3.0 gives 360.
            int adW = (int) (dm.widthPixels / dm.density);
            // With a screen width of 360, a subType of 320 gives 320, while a subType of 100 keeps
            // 360.
            adW = adInfo.getSubType() > 100 ? adInfo.getSubType() : adW;//传值 大于100时使用
            // The computed width and a height of 0 are passed as the accepted express view size,
            // together with the third-party code id and adCount.
            adSlot = builder.setCodeId(adInfo.getThirdAdsId())
                    .supportRenderControl()
                    .setExpressViewAcceptedSize(adW, 0)
                    .setAdCount(adCount)
                    .build();
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            // A missing class or method under packageName maps to code 2001 with "Channel
            // interface error"; adNative or adSlot may then remain null.
            e.printStackTrace();
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            // Failures while invoking the entry method or constructing the builder also use code
            // 2001, with an "unknown error" message.
            e.printStackTrace();
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(String.valueOf(adInfo.getSourceId()), 2001, "unknown error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
        }
        // Returns this even after a failure, so the LOAD_ERROR status on adInfo is the only sign
        // that setup did not complete.
        return this;
    }
}
