/*
 * Loads express-style feed ads for one slot through an SDK class found by reflection, and passes
 * the SDK's callbacks on to a SdkFeedListener. The constructor turns proxyListener into the SDK
 * listener type. createExpressAd then builds the ad object under packageName and sets its video
 * options. loadAd requests between one and three ads. createExpressAd must be called before
 * loadAd, because loadAd does nothing while expressAd is null. Load results and failures are
 * written onto the ChannelAdInfo slot as a status, an event and a tag.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.symetia.sdk.net.model.methodproxy.ProxyFeedListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.rh.sdk.model.FeedData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAdLoader extends BaseAdLoader<ExpressFeedAdLoader> {
    public Activity activity;
    public String packageName = "";
    public ChannelAdInfo slot;
    public SdkFeedListener feedListener;
    public int count = 1;
    public NativeExpressAD expressAd;
    public NativeExpressAD.NativeExpressADListener expressListener;
    /**
     * Receives the SDK callbacks for this loader. Each callback that has a view wraps it in a new
     * FeedData of type 1, so listeners get a fresh wrapper each time, not the one from onADLoaded.
     * The overlay, leave-app and render-fail callbacks only log.
     */
    public final ProxyFeedListener proxyListener = new ProxyFeedListener() {

        @Override
        public void onADClicked(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADClicked");
            FeedData data = new FeedData(1);
            data.setViews(view);
            if (feedListener != null) {
                feedListener.onADClicked(slot, data);
            }
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADCloseOverlay");
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADClosed");
            FeedData data = new FeedData(1);
            data.setViews(view);
            if (feedListener != null) {
                feedListener.onADClose(slot, data);
            }
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADExposure");
            FeedData data = new FeedData(1);
            data.setViews(view);
            if (feedListener != null) {
                feedListener.onADExposure(slot, data);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADLeftApplication");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADLoaded");
            // Event code 7 is appended and the slot is marked LOADED before the markFirstRequest
            // check, so the slot records every load even when the listener is not told.
            slot.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            slot.setStatus(LoadState.LOADED);
            // The list is built and passed on only when state.markFirstRequest() returns true;
            // otherwise the loaded views are not passed on here. Each view becomes its own
            // FeedData in the same order, so three views give a list of three.
            if (state.markFirstRequest()) {
                LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADLoaded");
                int num = adList.size();
                List<FeedData> feedList = new ArrayList<>();
                for (int i = 0; i < num; i++) {
                    NativeExpressADView view = adList.get(i);
                    FeedData data = new FeedData(1);
                    data.setViews(view);
                    feedList.add(data);
                }
                if (feedListener != null) {
                    feedListener.onADLoaded(slot, feedList);
                }
            }
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onADOpenOverlay");
        }

        @Override
        public void onNoAD(int code, String message) {
            // A failure is recorded only on the slot: status LOAD_ERROR, event code 5, and a tag
            // built from the source id, the SDK code and its message. The feed listener is not
            // called.
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            slot.setTag(ErrorString.error(slot.getSourceId() + "", code, message));
            LogUtils.e(new CommonException(2002, "[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + String.format(" onNoAD: on ad error, %d, %s", code, message)));
        }


        @Override
        public void onRenderFail(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
            LogUtils.d("[" + slot.getSourceId() + "] " + AdType.FEEDAD.label + " onRenderSuccess");
            FeedData data = new FeedData(1);
            data.setViews(view);
            if (feedListener != null) {
                feedListener.onRenderSuccess(slot, data);
            }
        }

        @Override
        public void onRequest() {
        }
    };


    /**
     * placementId is not stored. Invoker builds an object of the SDK listener interface from
     * proxyListener, and createExpressAd hands that object, not proxyListener itself, to the SDK
     * constructor. proxyListener is already set here because field initializers run before the
     * constructor body.
     */
    public ExpressFeedAdLoader(Activity activity, String packageName, String placementId, ChannelAdInfo slot, int adCount, SdkFeedListener feedListener) {
        this.activity = activity;
        this.packageName = packageName;
        this.slot = slot;
        this.count = adCount;
        this.feedListener = feedListener;
        Invoker<ProxyFeedListener> invoker = new Invoker<>();
        expressListener = (NativeExpressAD.NativeExpressADListener) invoker.getInstance(NativeExpressAD.NativeExpressADListener.class, proxyListener);
    }

    /**
     * The bidding notifications do nothing and return this so calls can chain.
     */
    @Override
    public ExpressFeedAdLoader notifyLossPrice(int price) {
        return this;
    }

    @Override
    public ExpressFeedAdLoader notifyLoss() {
        return this;
    }

    @Override
    public ExpressFeedAdLoader notifyWin() {
        return this;
    }

    public ExpressFeedAdLoader createExpressAd() {
        try {
            // With packageName "p", the class looked up is "p.nativ.NativeExpressAD", and its
            // constructor must take Context, ADSize, String and the listener, in that order.
            String adClassName = String.format("%s.%s", packageName, "nativ.NativeExpressAD");
            Constructor constructor = reflectConstructor(adClassName, Context.class, ADSize.class, String.class, NativeExpressAD.NativeExpressADListener.class);
            // A subType of 100 or less means full width; above it, subType is the width in dp (350
            // gives 350), as in the other feed loaders. The height is always automatic.
            expressAd = (NativeExpressAD) constructor.newInstance(activity, new ADSize(slot.getSubType() <= 100 ? ADSize.FULL_WIDTH : slot.getSubType(), ADSize.AUTO_HEIGHT), slot.getThirdAdsId(), expressListener);
            // Autoplay policy 0 is passed as it is. Playback is muted unless the shared config
            // turns video sound on, so isVideoSoundOn() returning false gives muted video.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(!state.getConfig().isVideoSoundOn())
                    .build();
            expressAd.setVideoOption(videoOption);

        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.setTag(ErrorString.error(slot.getSourceId() + "", 2001, "No channel package at present " + exception.getMessage()));
            LogUtils.e(new CommonException(2001, slot.getSourceId() + " No channel package at present " + exception.getMessage()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.setTag(ErrorString.error(slot.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            LogUtils.e(new CommonException(2001, slot.getSourceId() + " No channel package at present " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.setTag(ErrorString.error(slot.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, slot.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (InstantiationException e) {
            e.printStackTrace();
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.setTag(ErrorString.error(slot.getSourceId() + "", 2001, "api init error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, slot.getSourceId() + " class init error " + e.getMessage()));
        }

        return this;
    }

    public ExpressFeedAdLoader loadAd() {
        // An empty ads id sets LOAD_ERROR with tag code 1004 and returns without a request. A null
        // expressAd skips the request without touching the slot.
        if (TextUtils.isEmpty(slot.getThirdAdsId())) {
            slot.setStatus(LoadState.LOAD_ERROR);
            slot.setTag(ErrorString.error(slot.getSourceId() + "", 1004, "adId empty error"));
            LogUtils.e(new CommonException(2002, slot.getSourceId() + " " + "adId is empty"));
        } else if (expressAd != null) {
            if (proxyListener != null) {
                proxyListener.onRequest();
            }
            // The count is clamped to the range 1 to 3 and written back to the field: 0 or -2
            // become 1, 5 becomes 3, and 2 stays 2.
            if (count <= 0) {
                count = 1;
            }
            if (count > 3) {
                count = 3;
            }
            expressAd.loadAD(count);
        }
        return this;
    }

}
