/*
 * Wraps one Baidu express feed source for the mediation loader. The caller builds it, calls
 * initNativeManager to create the BaiduNativeManager by reflection from the source's thirdAdsId,
 * and then calls loadAd. Failures are written only into the shared ChannelAdInfo as status
 * LOAD_ERROR, an error tag and, on most paths, event 5. A successful load marks the record LOADED
 * and, the first time, builds one FeedData per response and passes the list to feedListener. Each
 * FeedData then forwards its own click, exposure and dislike to feedListener.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.zalnodex.com.R;
import com.rh.sdk.model.FeedData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads Baidu express feed ads and hands each one to feedListener wrapped in a FeedData. The
 * notify* bidding hooks are no-ops here.
 */
public class FeedAdAdapter extends BaseAdLoader<FeedAdAdapter> {

    public Activity activity;
    public ChannelAdInfo adData;
    /**
     * May be null; every call into it is guarded.
     */
    public SdkFeedListener feedListener;
    /**
     * Held as Object and built only by initNativeManager. It stays null if that fails, which makes
     * loadAd report 1004.
     */
    public Object nativeManager;

    /**
     * packageName, slotId and adCount are accepted but not stored. The placement id is read from
     * adData.getThirdAdsId() instead.
     */
    public FeedAdAdapter(Activity activity, String packageName, String slotId,
                        ChannelAdInfo adInfo, int adCount, SdkFeedListener feedListener) {
        this.activity = activity;
        this.adData = adInfo;
        this.feedListener = feedListener;
    }

    @Override
    public FeedAdAdapter notifyLossPrice(int price) {
        return this;
    }

    @Override
    public FeedAdAdapter notifyLoss() {
        return this;
    }

    @Override
    public FeedAdAdapter notifyWin() {
        return this;
    }

    /**
     * initNativeManager must run first. An empty placement id fails with 2002 before the manager
     * is checked. Neither failure path calls feedListener, so callers must read adData's status.
     */
    public FeedAdAdapter loadAd() {
        if (TextUtils.isEmpty(adData.getThirdAdsId())) {
            adData.setStatus(LoadState.LOAD_ERROR);
            // Unlike the 1004 path below, this path records no event 5.
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, "adId empty error"), true);
        } else if (nativeManager != null) {
            if (feedListener != null) {
                // onADRequest fires only on the path that actually sends a request.
                feedListener.onADRequest(adData);
            }
            RequestParameters requestParametersBidding = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .addExtra("sex","0")
                    .build();
            ((BaiduNativeManager)nativeManager).loadExpressAd(requestParametersBidding, expressAdListener);
        } else {
            adData.setStatus(LoadState.LOAD_ERROR);
            // A 1004 tag also replaces any 2001 tag that a failed initNativeManager left behind.
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adData.getSourceId() + " ad api object null"));
        }
        return this;
    }


    public final BaiduNativeManager.ExpressAdListener expressAdListener = new BaiduNativeManager.ExpressAdListener() {


        //广告请求成功回调
        @Override
        public void onNativeLoad(List<ExpressResponse> list) {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + " onNativeLoad");
            // Status and event 7 are recorded on every load callback. Delivery to feedListener
            // happens only when state.markFirstRequest() returns true.
            adData.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adData.setStatus(LoadState.LOADED);
            if (state.markFirstRequest()) {
                // Captured by every dislike listener made in this loop, which is how a dislike
                // finds its own FeedData.
                List<FeedData> dataList = new ArrayList<>();
                // An empty list still reaches onADLoaded, as an empty dataList.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // The layout root is cast to ViewGroup below, so it must be one. Inflating
                    // with a null parent drops the root's own layout_* attributes.
                    View container = LayoutInflater.from(activity).inflate(R.layout.sdk_feed_ad_container, null);
                    // Marked as a Baidu feed item so the host can tell how to handle the wrapped
                    // native ad.
                    FeedData feedData = new FeedData(FeedData.FEED_TYPE_BD);
                    ExpressResponse nativeResponse = list.get(i);
                    View expressAdView = nativeResponse.getExpressAdView();
                    ((ViewGroup) container).addView(expressAdView);
                    // The stored response is the reference the dislike handler matches against.
                    feedData.setNativeAd(nativeResponse);
                    feedData.setViews(container);
                    // Each response gets its own listener, which passes adData and this item's
                    // feedData, so the host knows which item was clicked or shown.
                    nativeResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClick");
                            if (feedListener != null) {
                                feedListener.onADClicked(adData,feedData);
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            // The SDK's own render callbacks only log, so the host's
                            // onRenderSuccess is driven by exposure and always precedes
                            // onADExposure.
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + " onADExposed");
                            if (feedListener != null) {
                                feedListener.onRenderSuccess(adData,feedData);
                            }
                            if (feedListener != null) {
                                feedListener.onADExposure(adData,feedData);
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onAdUnionClick");
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onAdRenderSuccess");
                        }

                        @Override
                        public void onAdRenderFail(View view, String reason, int code) {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onAdRenderFail");
                        }

                    });
                    // The download-window, permission and privacy callbacks only log.
                    nativeResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                        @Override
                        public void adDownloadWindowShow() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "adDownloadWindowShow");
                        }

                        @Override
                        public void adDownloadWindowClose() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "adDownloadWindowClose");
                        }

                        @Override
                        public void onADPermissionShow() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onADPermissionShow");
                        }

                        @Override
                        public void onADPermissionClose() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onADPermissionClose");
                        }

                        @Override
                        public void onADPrivacyClick() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onADPrivacyClick");
                        }
                    });


                    nativeResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                        @Override
                        public void onDislikeWindowShow() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onDislikeWindowShow");
                        }
                        @Override
                        public void onDislikeItemClick(String reason) {
                            if (feedListener != null) {
                                // Matching is by reference to this response, so a dislike closes
                                // only its own entry. That entry is added to dataList in this same
                                // iteration, before any dislike can arrive.
                                if (dataList != null && dataList.size() > 0) {
                                    // Each FeedData holds a distinct response, so at most one
                                    // entry matches and onADClose fires once.
                                    for (int j = 0; j < dataList.size(); j++) {
                                        if (dataList.get(j).getNativeAd() == nativeResponse) {
                                            feedListener.onADClose(adData,dataList.get(j));
                                        }
                                    }
                                }
                            }
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onDislikeItemClick");
                        }

                        @Override
                        public void onDislikeWindowClose() {
                            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onDislikeWindowClose");
                        }

                    });
                    // Binds the ad's interaction to the same activity that inflated its container.
                    nativeResponse.bindInteractionActivity(activity);
                    // Added only after all listeners are set, so the host receives fully wired
                    // items.
                    dataList.add(feedData);
                }
                if (feedListener != null) {
                    // The whole list goes to the host in one call, once per adapter.
                    feedListener.onADLoaded(adData,dataList);
                }
            }
        }

        // The tag keeps the SDK's code and message, while the logged exception always uses 2002.
        // feedListener is not told about the failure.
        @Override
        public void onNoAd(int code, String msg) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // For example, a no-ad callback with code 102 sets a tag carrying 102 and its message,
            // while the log line below still reports 2002.
            adData.setTag(ErrorString.error(adData.getSourceId() + "", code, msg));
            LogUtils.e(new CommonException(2002, adData.getSourceId() +
                    String.format(",[%s]on ad error, %d, %s", "" + adData.getSourceId(), code, msg)));
            adData.setStatus(LoadState.LOAD_ERROR);
        }


        // Video download and landing-page callbacks only log and leave the record unchanged.
        @Override
        public void onVideoDownloadFailed() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onVideoDownloadFailed");
        }

        @Override
        public void onVideoDownloadSuccess() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + "onVideoDownloadSuccess");
        }

        @Override
        public void onLpClosed() {
            LogUtils.d("[" + adData.getSourceId() + "] " + AdType.FEEDAD.label + " onLpClosed");
        }

        // Handled the same way as onNoAd: only adData's status, events and tag record the failure.
        @Override
        public void onNativeFail(int code, String msg) {
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adData.setTag(ErrorString.error(adData.getSourceId() + "", code, msg));
            LogUtils.e(new CommonException(2002, adData.getSourceId() +
                    String.format(",[%s]onNativeFail, %d, %s", "" + adData.getSourceId(), code, msg)));
            adData.setStatus(LoadState.LOAD_ERROR);
        }

    };


    /**
     * Idempotent: an existing manager is kept. It needs a (Context, String) constructor, and the
     * String is the placement id.
     */
    public FeedAdAdapter initNativeManager() {
        // reflectConstructor must find a (Context, String) constructor. A missing class or
        // constructor goes to the first catch and a failed construction to the second; both set a
        // 2001 tag and leave nativeManager null.
        try {
            if (nativeManager == null) {
                Constructor<?> nativeManagerConstructor = reflectConstructor("com.baidu.mobads.sdk.api.BaiduNativeManager", Context.class, String.class);
                // An empty thirdAdsId is still passed here; loadAd rejects it with 2002 before the
                // manager is used.
                nativeManager = nativeManagerConstructor.newInstance(activity, adData.getThirdAdsId());
            }
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            e.printStackTrace();
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adData.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            adData.setStatus(LoadState.LOAD_ERROR);
            adData.setTag(ErrorString.error(adData.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            // For an InvocationTargetException getMessage() is normally null, so the text then
            // ends in "null" and the real cause sits in the printed stack trace.
            LogUtils.e(new CommonException(2001, adData.getSourceId() + " unknown error " + e.getMessage()));
        }
        return this;
    }
}
