/*
 * Loads one native feed ad from a channel class built by reflection and forwards its callbacks to
 * an SdkFeedListener. Status, error tags and timestamped AdEvents are recorded on the
 * ChannelAdInfo slot. The caller builds the loader, calls createNativeAd to construct the channel
 * NativeAd around adListener, then calls loadAd to request an ad sized to a width. Results arrive
 * later through adListener. The first delivered load stores the view in feedView and hands it over
 * inside feedDataList, and later click, exposure and close callbacks reuse that stored view.
 * Failures are never thrown; they are written onto the slot as LOAD_ERROR or LOAD_TIME_OUT with a
 * numeric code.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.symetia.sdk.channel.wc11.Config;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.octopus.group.NativeAd;
import com.octopus.group.NativeAdListener;
import com.rh.sdk.model.FeedData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Class for feed
 */
public class OctopusFeedAdLoader extends BaseAdLoader<OctopusFeedAdLoader> {
    // Activity.
    public Activity activity;
    // Sdk feed listener.
    public SdkFeedListener feedListener;
    // Need request count.
    public int adCount = 1;
    /**
     * The slot's third-party ads id serves as the channel ad id, and its status and tag carry this loader's
     * result.
     */
    public ChannelAdInfo adSlot;
    // Native ad
    public NativeAd nativeAd;
    /**
     * Null until onAdLoaded passes its first-request check. Click, exposure and close are ignored
     * while it is null, and it is set only inside that branch.
     */
    public View feedView;
    /**
     * Created on the first delivered load and never cleared, so each delivered load appends one
     * entry to the same list.
     */
    public List<FeedData> feedDataList;

    /**
     * packageName and placementId are not stored. createNativeAd must run before loadAd, or loadAd does nothing.
     */
    public OctopusFeedAdLoader(Activity activity, String packageName, String placementId, ChannelAdInfo adSlot, int count, SdkFeedListener listener) {
        super();
        this.activity = activity;
        this.adSlot = adSlot;
        this.adCount = count;
        this.feedListener = listener;
    }

    /**
     * Requires adSlot and activity to be non-null, since both are dereferenced. This only starts
     * the request. Success or failure comes later through adListener, and the return value is this
     * for chaining.
     */
    public OctopusFeedAdLoader loadAd() {
        // An empty ad id marks the slot LOAD_ERROR with code 1004 and never reaches the channel.
        if (TextUtils.isEmpty(adSlot.getThirdAdsId())) {
            adSlot.setStatus(LoadState.LOAD_ERROR);
            adSlot.setTag(ErrorString.error(adSlot.getSourceId() + "", 1004, "adId empty error"));
            LogUtils.e(new CommonException(2002, adSlot.getSourceId() + " adId is empty"));
        } else {
            // With no native ad created, no request goes out and the slot status is left
            // unchanged.
            if (nativeAd != null) {
                if (feedListener != null) {
                    feedListener.onADRequest(adSlot);
                }
                // Keeps adCount within 1..3, for example 0 becomes 1 and 5 becomes 3.
                if (adCount <= 0) {
                    adCount = 1;
                }
                if (adCount > 3) {
                    adCount = 3;
                }
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                float density = dm.density;
                // Screen width in dp, for example 1080 px at density 3.0 gives 360.
                int width = (int) (dm.widthPixels / density);

                // A sub type above 100 is taken as an explicit width and replaces the screen
                // width.
                if (adSlot.getSubType() > 100) {
                    width = adSlot.getSubType();
                }

                // A height of 0 is passed with the width.
                nativeAd.loadAd(width, 0.0F);
            }
        }
        return this;
    }

    /**
     * Replaces nativeAd on every call, even if one already exists. On a caught failure nativeAd
     * keeps its previous value, which is null on a first call. The slot already carries LOAD_ERROR
     * with code 2001, and a following loadAd sends nothing.
     */
    public OctopusFeedAdLoader createNativeAd() {
        try {
            // The channel class is looked up by name under the configured package. Its constructor
            // must take (Context, String, NativeAdListener, long) in that order.
            Constructor constructor = reflectConstructor(String.format("%s.%s", Config.getPackageName(), "NativeAd"),
                    Context.class, String.class, NativeAdListener.class, long.class);
            // adListener is already set here because field initializers run before any method
            // call.
            nativeAd = (NativeAd) constructor.newInstance(activity, adSlot.getThirdAdsId(), adListener, adSlot.getTimeout());
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            e.printStackTrace();
            adSlot.setStatus(LoadState.LOAD_ERROR);
            adSlot.setTag(ErrorString.error(adSlot.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adSlot.getSourceId() + " No channel package at present " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            // An InvocationTargetException here means the channel constructor itself threw. It is
            // recorded under the same code 2001 as a missing class.
            adSlot.setStatus(LoadState.LOAD_ERROR);
            adSlot.setTag(ErrorString.error(adSlot.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adSlot.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (InstantiationException e) {
            e.printStackTrace();
            adSlot.setStatus(LoadState.LOAD_ERROR);
            adSlot.setTag(ErrorString.error(adSlot.getSourceId() + "", 2001, "api init error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adSlot.getSourceId() + " class init error " + e.getMessage()));
        }
        return this;
    }

    /**
     * Built as a field initializer, so it exists when createNativeAd hands it to the channel
     * constructor. Its callbacks read adSlot, feedListener and feedView from the enclosing loader.
     */
    public final NativeAdListener adListener = new NativeAdListener() {

        public void onAdLoaded(View view) {
            LogUtils.d("[" + adSlot.getSourceId() + "] " + AdType.FEEDAD.label + " onADLoaded");
            // Event 7 and LOADED are recorded on every load callback, including ones the
            // first-request check then ignores.
            adSlot.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adSlot.setStatus(LoadState.LOADED);
            // Only the first load callback is delivered. feedView is set here, and the later
            // callbacks rely on it.
            if (state.markFirstRequest()) {
                feedView = view;
                // The list is kept across calls, so every listener call receives the same list
                // instance.
                if (feedDataList == null) {
                    feedDataList = new ArrayList<>();
                }
                LogUtils.d("[" + adSlot.getSourceId() + "] " + AdType.FEEDAD.label + " onFeedAdLoad");
                // Wraps the channel's view in a FeedData tagged with the octopus feed type, one
                // entry per delivered load.
                FeedData feedData = new FeedData(FeedData.FEED_TYPE_OCTOPUS);
                feedData.setViews(view);
                feedDataList.add(feedData);

                if (feedListener != null) {
                    feedListener.onADLoaded(adSlot, feedDataList);
                }
            }
        }

        public void onAdFailed(int code) {
            LogUtils.e("[" + adSlot.getSourceId() + "] " + AdType.FEEDAD.label + " onAdFailed");
            // Event 5 marks the failure. The feed listener is not told about it from this
            // callback.
            adSlot.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            // Every failure code is recorded as LOAD_TIME_OUT with error 2002.
            adSlot.setStatus(LoadState.LOAD_TIME_OUT);
            adSlot.setTag(ErrorString.error(adSlot.getSourceId() + "", 2002, "onAdFailed"));
            LogUtils.e(new CommonException(2002, adSlot.getSourceId() + " onAdFailed"));
        }

        public void onAdClick() {
            // Clicks that arrive before a view has loaded are dropped. The same holds for exposure
            // and close.
            if (feedView != null) {
                LogUtils.d("[" + adSlot.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClick");
                // A new FeedData is built around the stored view on each click, so listeners
                // cannot rely on it being the same object as the entry in feedDataList.
                FeedData feedData = new FeedData(FeedData.FEED_TYPE_OCTOPUS);
                feedData.setViews(feedView);
                if (feedListener != null) {
                    feedListener.onADClicked(adSlot, feedData);
                }
            }
        }

        public void onAdShown() {
            if (feedView != null) {
                LogUtils.d("[" + adSlot.getSourceId() + "] " + AdType.FEEDAD.label + " onADExposure");
                FeedData feedData = new FeedData(FeedData.FEED_TYPE_OCTOPUS);
                feedData.setViews(feedView);
                if (feedListener != null) {
                    feedListener.onADExposure(adSlot, feedData);
                }
            }
        }

        // Both close overloads report the first loaded view, not the view passed in.
        public void onAdClosed(View view) {
            if (feedView != null) {
                LogUtils.d("[" + adSlot.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClosed");
                FeedData feedData = new FeedData(FeedData.FEED_TYPE_OCTOPUS);
                feedData.setViews(feedView);
                if (feedListener != null) {
                    feedListener.onADClose(adSlot, feedData);
                }
            }
        }

        public void onAdClosed() {
            if (feedView != null) {
                LogUtils.d("[" + adSlot.getSourceId() + "] " + AdType.FEEDAD.label + " onAdClosed");
                FeedData feedData = new FeedData(FeedData.FEED_TYPE_OCTOPUS);
                feedData.setViews(feedView);
                if (feedListener != null) {
                    feedListener.onADClose(adSlot, feedData);
                }
            }
        }
    };

    /**
     * The bid notifications do nothing for this channel and only return this so calls can chain.
     */
    @Override
    public OctopusFeedAdLoader notifyLossPrice(int channelPrice) {
        return this;
    }

    @Override
    public OctopusFeedAdLoader notifyWin() {
        return this;
    }

    @Override
    public OctopusFeedAdLoader notifyLoss() {
        return this;
    }
}
