package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.symetia.sdk.channel.wc6.Config;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.rh.sdk.model.FeedData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed loader that creates its native ad by reflection and reports one FeedData, wrapping the
 * loaded view, to the SdkFeedListener.
 */
public class NativeFeedAdLoader extends BaseAdLoader<NativeFeedAdLoader> {
    public List<FeedData> feedList;
    public Activity activity;
    public ChannelAdInfo slot;
    public SdkFeedListener feedListener;
    public NativeAd nativeAd;
    /**
     * Callbacks other than onAdLoaded pass the first item of feedList, or null if no load has yet
     * passed loadGate and built the list.
     */
    public final NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onAdClosed() {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClosed");
            if (feedListener != null) {
                feedListener.onADClose(slot, feedList != null && feedList.size() > 0 ? feedList.get(0) : null);
            }
        }

        @Override
        public void onAdClosed(View view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClosed");
            if (feedListener != null) {
                feedListener.onADClose(slot, feedList != null && feedList.size() > 0 ? feedList.get(0) : null);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClick");
            if (feedListener != null) {
                feedListener.onADClicked(slot, feedList != null && feedList.size() > 0 ? feedList.get(0) : null);
            }
        }

        @Override
        public void onAdFailed(int i) {
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            slot.setTag(ErrorString.error(slot.getSourceId() + "", i, "onAdFailed"));
            LogUtils.e(new CommonException(2002, String.format(slot.getSourceId() + "," + "[%s]on ad error, %d, %s", slot.getSourceId() + "", i, "onAdFailed")));
            slot.setStatus(LoadState.LOAD_ERROR);
        }

        @Override
        public void onAdLoaded(View view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onNativeLoad");
            slot.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            slot.setStatus(LoadState.LOADED);
            // Only the first load admitted by loadGate builds feedList and notifies the listener.
            // Later loads still record the event and set LOADED.
            if (state.markFirstRequest()) {
                feedList = new ArrayList<>();
                FeedData data = new FeedData(5);
                data.setViews(view);
                data.setNativeAd(nativeAd);
                feedList.add(data);
                if (feedListener != null) {
                    feedListener.onADLoaded(slot, feedList);
                }
            }
        }

        @Override
        public void onAdShown() {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADExposed");
            if (feedListener != null) {
                // An exposure is reported as render success and then as exposure, both with the
                // same first item.
                feedListener.onRenderSuccess(slot, feedList != null && feedList.size() > 0 ? feedList.get(0) : null);
            }
            if (feedListener != null) {
                feedListener.onADExposure(slot, feedList != null && feedList.size() > 0 ? feedList.get(0) : null);
            }
        }
    };

    public NativeFeedAdLoader(Activity activity, String str, String str2, ChannelAdInfo slot, int i, SdkFeedListener feedListener) {
        this.activity = activity;
        this.slot = slot;
        this.feedListener = feedListener;
    }

    @Override
    public NativeFeedAdLoader notifyLossPrice(int price) {
        return this;
    }

    @Override
    public NativeFeedAdLoader notifyLoss() {
        return this;
    }

    @Override
    public NativeFeedAdLoader notifyWin() {
        return this;
    }

    /**
     * The creation is queued on the UI thread, so nativeAd can still be null when this returns.
     * Each call made while it is null queues another creation. A reflection failure sets
     * LOAD_ERROR with code 2001 and leaves nativeAd null.
     */
    public NativeFeedAdLoader createNativeAd() {
        if (nativeAd == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The class name is Config's package name joined to "NativeAd".
                        String adClassName = String.format("%s.%s", Config.getPackageName(), "NativeAd");
                        Constructor costruct = reflectConstructor(adClassName, Context.class, String.class, NativeAdListener.class, Long.TYPE, Integer.TYPE);
                        // The third-party ads id is passed in the ad id position, and the slot timeout is
                        // passed as a long.
                        nativeAd = (NativeAd) costruct.newInstance(activity, slot.getThirdAdsId(), nativeAdListener, slot.getTimeout(), 1);
                    } catch (NoSuchMethodException e) {
                        slot.setStatus(LoadState.LOAD_ERROR);
                        slot.setTag(ErrorString.error(slot.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, slot.getSourceId() + " " + "No channel package at present " + e.getMessage()));
                    } catch (ClassNotFoundException e) {
                        slot.setStatus(LoadState.LOAD_ERROR);
                        slot.setTag(ErrorString.error(slot.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, slot.getSourceId() + " " + "Channel interface error " + e.getMessage()));
                    } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                        slot.setStatus(LoadState.LOAD_ERROR);
                        slot.setTag(ErrorString.error(slot.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, slot.getSourceId() + " " + "unknown error " + e.getMessage()));
                    }
                }
            });
        }
        return this;
    }

    public NativeFeedAdLoader loadAd() {
        // An empty third-party ads id fails at once with 2002. Nothing is queued and the listener is not
        // told.
        if (TextUtils.isEmpty(slot.getThirdAdsId())) {
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.setTag(ErrorString.error(slot.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, "adId empty error"), true);
            return this;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When createNativeAd and then this method are called from the same thread, this
                // runnable is queued behind the creation. A null here therefore means creation
                // failed or was never requested, and it is reported as 1004.
                if (nativeAd != null) {
                    if (feedListener != null) {
                        feedListener.onADRequest(slot);
                    }
                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    float density = dm.density;
                    // The width is in dp. For example, 1080 px at density 3.0 gives 360.
                    int width = (int) (dm.widthPixels / density);
                    // A subType above 100 replaces the screen width with an explicit width; for
                    // example, 320 requests 320.
                    if (slot.getSubType() > 100) {
                        width = slot.getSubType();
                    }
                    nativeAd.loadAd(width, 0);
                } else {
                    slot.setStatus(LoadState.LOAD_ERROR);
                    slot.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    slot.setTag(ErrorString.error(slot.getSourceId() + "", 1004, "ad api object null"));
                    LogUtils.e(new CommonException(1004, slot.getSourceId() + " " + "ad api object null"));
                }
            }
        });
        return this;
    }
}
