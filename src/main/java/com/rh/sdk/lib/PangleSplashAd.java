package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.symetia.utils.ViewUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.reflect.InvocationTargetException;

/**
 * Splash loader whose channel SDK classes are reached by reflection under sdkPackage.
 * initAdNative() has to succeed before load(), and show happens either on first load or through
 * showLoadedAd().
 */
public class PangleSplashAd extends BaseAdLoader<PangleSplashAd> implements ShowableAd<PangleSplashAd>{
    public AdSlot adSlot;
    public String sdkPackage = "";
    public Activity activity;
    public ViewGroup container;
    public String placementId = "";
    public ChannelAdInfo ad;
    public SdkSplashListener callback;
    public TTAdNative adNative;
    public TTSplashAd splashAd;

    public PangleSplashAd(Activity activity, String packageName, ViewGroup container, String placementId, ChannelAdInfo ad, SdkSplashListener callback) {
        this.sdkPackage = packageName;
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public PangleSplashAd notifyWin() {
        return this;
    }

    @Override
    public PangleSplashAd notifyLoss() {
        return this;
    }

    @Override
    public PangleSplashAd notifyLossPrice(int i) {
        return this;
    }

    public PangleSplashAd load() {
        // The third-party ads id doubles as the slot code id passed to setCodeId. When it is empty the load
        // stops here, before any SDK call, and onADRequest is not sent.
        if (TextUtils.isEmpty(ad.getThirdAdsId())) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId()+"",2001,"adId empty error"));
            LogUtils.e(new CommonException(2002,ad.getSourceId()+" adId empty error"));
            return this;
        }
        // Both stay null when initAdNative() was never called or its reflection failed. adNative
        // can also be set while adSlot is still null, if only the builder lookup failed.
        if(adNative == null || adSlot == null) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId()+"",1004,"ad api object null"));
            LogUtils.e(new CommonException(1004,ad.getSourceId()+" ad api object null"));
            return this;
        }
        if(callback != null) {
            callback.onADRequest(ad);
        }
        adNative.loadSplashAd(adSlot,splashListener);
        return this;
    }

    /**
     * Builds only once: a second call does nothing once adNative is set. Failures are recorded on
     * ad as LOAD_ERROR rather than thrown.
     */
    public PangleSplashAd initAdNative() {
        if(adNative == null) {
            try {
                // The channel SDK is looked up by reflection under the configured package
                adNative = ((TTAdManager) reflectMethod(String.format("%s.%s", this.sdkPackage, "TTAdSdk"), "getAdManager").invoke(null)).createAdNative(activity);

                // The express size is given in dp and the image size in px. Both describe the same
                // width and the same chosen height.
                float width = ViewUtil.getScreenWidthDp(activity);
                int width2 = ViewUtil.getScreenWidthInPx(activity);
                float height = ViewUtil.px2dip(activity,ViewUtil.getScreenHeight(activity));
                // The container height is in px and is 0 before layout. So anything at or below
                // 500 px falls back to the full screen height. A 1200 px container uses its own
                // height; a 400 px one uses the screen's.
                int h = container.getHeight();
                if(h > 500) {
                    height = ViewUtil.px2dip(activity,h);
                }
                // Converts the chosen dp height back to px so the image size matches the express
                // size.
                int height2 = ViewUtil.dp2px(activity,height);

                adSlot = ((AdSlot.Builder) reflectConstructor(String.format("%s.%s", this.sdkPackage, "AdSlot$Builder"), new Class[0]).newInstance())
                        .setCodeId(ad.getThirdAdsId())
                        .setExpressViewAcceptedSize(width,height)
                        .setImageAcceptedSize(width2,height2).build();
            } catch (NoSuchMethodException e) {
                ad.setStatus(LoadState.LOAD_ERROR);
                ad.setTag(ErrorString.error(ad.getSourceId()+"",2001,"No channel package at present "+e.getMessage()));
                LogUtils.e(new CommonException(2001,ad.getSourceId() +" No channel package at present "+ e.getMessage()));
            } catch (ClassNotFoundException e) {
                ad.setStatus(LoadState.LOAD_ERROR);
                ad.setTag(ErrorString.error(ad.getSourceId()+"",2001,"Channel interface error "+e.getMessage()));
                LogUtils.e(new CommonException(2001,ad.getSourceId()+" Channel interface error "+e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException throwable) {
                ad.setStatus(LoadState.LOAD_ERROR);
                ad.setTag(ErrorString.error(ad.getSourceId()+"",2001,"unknown error "+throwable.getMessage()));
                LogUtils.e(new CommonException(2001,ad.getSourceId()+ " unknown error "+throwable.getMessage()));
            }
        }
        return this;
    }

    @Override
    public PangleSplashAd showLoadedAd() {
        // This does nothing until onSplashAdLoad has stored splashAd.
        if(splashAd != null) {
            container.addView(splashAd.getSplashView());
        }
        return this;
    }

    public final TTAdNative.SplashAdListener splashListener = new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int i, String s) {
            // Records the same failure event code that onTimeout records.
            ad.getEvents().add(new AdEvent(5,System.currentTimeMillis()));
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId()+"",i,s));
            LogUtils.e(new CommonException(2002, ad.getSourceId()+ String.format(" onError: on ad error, %d, %s", i, s)));
        }

        @Override
        public void onTimeout() {
            LogUtils.e("[" + ad.getSourceId() + "] onTimeout");
            ad.getEvents().add(new AdEvent(5,System.currentTimeMillis()));
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId()+"",3001,"sdk ad timeout"));
            LogUtils.e(new CommonException(3001,ad.getSourceId()+ String.format(" onTimeout: on ad error, %d, %s", 3001, "sdk ad timeout")));
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null result is ignored, and the status set before the load is left unchanged.
            if(ttSplashAd != null) {
                splashAd = ttSplashAd;
                // The interaction listener is attached before the ad is marked LOADED, so clicks
                // and closes shown from here on are reported.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener(){
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.d("[" + ad.getSourceId() + "] onAdClicked");
                        if(callback != null) {
                            callback.onADClicked(ad);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        ad.getEvents().add(new AdEvent(2,System.currentTimeMillis()));
                        LogUtils.d("[" + ad.getSourceId() + "] onAdShow");
                        if(callback != null) {
                            callback.onADExposure(ad);
                        }
                    }

                    // Skip and time-over both end the splash, so either one reports onADClose.
                    @Override
                    public void onAdSkip() {
                        LogUtils.d("[" + ad.getSourceId() + "] onAdSkip");
                        if(callback != null) {
                            callback.onADClose(ad);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.d("[" + ad.getSourceId() + "] onAdTimeOver");
                        if(callback != null) {
                            callback.onADClose(ad);
                        }
                    }
                });
                ad.setStatus(LoadState.LOADED);
                ad.getEvents().add(new AdEvent(7,System.currentTimeMillis()));
                // The loaded callback and the display run only when state.markFirstRequest()
                // returns true. Otherwise the ad just stays in splashAd with status LOADED.
                if(state.markFirstRequest()) {
                    if(callback != null) {
                        callback.onADLoaded(ad);
                    }
                    // With auto report the view is not added here; otherwise it goes straight into
                    // the container.
                    if(ad.isAutoReport()) {
                        state.reportFailure(PangleSplashAd.this, AdListenerHolder.EventFlag.TIME,0L,ad.getSourceId()+"",placementId,ad.getThirdAppId(),ad.getThirdAdsId());
                    } else {
                        container.addView(ttSplashAd.getSplashView());
                    }
                }
            }
        }
    };
}
