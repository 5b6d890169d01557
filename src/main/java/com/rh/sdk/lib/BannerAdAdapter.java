/*
 * Shows a banner from a third-party ad SDK inside a host container and reports its lifecycle
 * through a SdkBannerListener while keeping adInfo's status, error tag and event list current.
 * createBannerView builds the AdView once by reflection, and load then attaches bannerListener and
 * adds the view to the container. Both hand their work to runOnUiThread, so calling
 * createBannerView before load keeps the build ahead of the attach. After that, the AdView's
 * callbacks drive bannerListener, which records timestamped events and forwards to bannerCallback.
 * Failure and close both empty the container.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class BannerAdAdapter extends BaseAdLoader<BannerAdAdapter> {


    public Activity activity;
    public ViewGroup container;
    public ChannelAdInfo adInfo;
    public SdkBannerListener bannerCallback;
    /**
     * Null until createBannerView's UI-thread task succeeds, and still null if that task fails, in
     * which case load does no more than fire onADRequest.
     */
    public AdView bannerView;

    public BannerAdAdapter(Activity activity,
                           String adCode,
                           ViewGroup container,
                           String codeId,
                           ChannelAdInfo adInfo,
                           SdkBannerListener bannerCallback) {
        this.activity = activity;
        this.container = container;
        this.adInfo = adInfo;
        this.bannerCallback = bannerCallback;
    }

    @Override
    public BannerAdAdapter notifyLossPrice(int which) {
        return this;
    }

    @Override
    public BannerAdAdapter notifyWin() {
        return this;
    }

    @Override
    public BannerAdAdapter notifyLoss() {
        return this;
    }

    /**
     * adInfo must be non-null. An empty third-party ads id marks it LOAD_ERROR and does not touch the UI.
     * If the view was never built, only onADRequest fires.
     */
    public BannerAdAdapter load() {
        // The id is checked before any UI work is scheduled, so an empty id never reaches
        // runOnUiThread and onADRequest does not fire.
        if (TextUtils.isEmpty(adInfo.getThirdAdsId())) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 1004, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId()
                    + " adId is empty"));
        } else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onADRequest fires on every scheduled load, including when bannerView is
                    // still null.
                    if (bannerCallback != null) {
                        bannerCallback.onADRequest(adInfo);
                    }
                    if (null != bannerView) {
                        // The listener is set again on every load and before the view is attached,
                        // so callbacks raised once the banner is in the container reach
                        // bannerListener.
                        bannerView.setListener(bannerListener);
                        // A banner still in the container from an earlier load stays where it is.
                        if (null != container && null == bannerView.getParent()) {
                            final DisplayMetrics dm = new DisplayMetrics();
                            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                                    .getDefaultDisplay().getMetrics(dm);
                            // The shorter screen side is used so the width does not depend on
                            // orientation. For a 1080x1920 display the width is 1080 and the
                            // height is 1080 * 60 / 400 = 162, using integer division, which keeps
                            // a 400:60 ratio.
                            int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
                            int adHeight = screenWidth * 60 / 400;
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    screenWidth, adHeight);
                            // The banner is centred inside the container, which is assumed to
                            // accept RelativeLayout.LayoutParams.
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            container.addView(bannerView, layoutParams);
                        }
                    }
                }
            });
        }
        return this;
    }

    /**
     * Builds the view once per adapter, passing the third-party ads id as the second constructor argument.
     * Any reflection failure leaves bannerView null and marks LOAD_ERROR with 2001, so a later
     * load only fires onADRequest.
     */
    public BannerAdAdapter createBannerView() {
        // Later calls reuse the existing view, so each adapter builds at most one AdView per ads
        // id.
        if (this.bannerView == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The banner view is built through reflection so a missing channel SDK is reported as an error.
                    String className = String.format("%s.%s", "com.baidu.mobads.sdk.api", "AdView");
                    try {
                        // Only a constructor taking (Context, String) is accepted, and the cast on
                        // the next line needs the built object to be an AdView.
                        Constructor<?> constructor = reflectConstructor(className, new Class[]{Context.class, String.class});
                        bannerView = (AdView) constructor.newInstance(new Object[]{activity, adInfo.getThirdAdsId()});
                        if (null != container) {
                            // Clearing the container removes views left by earlier banners, so the
                            // new one is its only child once load adds it.
                            container.removeAllViews();
                        }
                    } catch (NoSuchMethodException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "No channel package at present " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " No channel package at present " + e.getMessage()));
                    } catch (ClassNotFoundException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "Channel interface error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " Channel interface error " + e.getMessage()));
                    } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2001, "unknown error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
                    }
                }
            });
        }

        return this;
    }

    /**
     * Each callback logs with the source id in brackets. Load, exposure and failure also append an
     * AdEvent stamped with the current time to adInfo's event list.
     */
    public final AdViewListener bannerListener = new AdViewListener() {

        @Override
        public void onAdReady(AdView adView) {
            LogUtils.d("[" + adInfo.getSourceId() + "] onADLoaded");
            adInfo.getEvents().add(new AdEvent(7,
                    System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
            // Status and event are updated on every ready callback, but onADLoaded reaches the
            // host only when markFirstRequest returns true.
            if (state.markFirstRequest()) {
                if (null != bannerCallback) {
                    bannerCallback.onADLoaded(adInfo);
                }
            }
        }

        @Override
        public void onAdShow(JSONObject json) {
            // The exposure event is recorded before the host hears of it, so the event list
            // already holds it when onADExposure runs.
            adInfo.getEvents().add(new AdEvent(2,
                    System.currentTimeMillis()));
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdExposure");
            if (null != bannerCallback) {
                bannerCallback.onADExposure(adInfo);
            }
        }

        @Override
        public void onAdSwitch() {
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdSwitch");
        }

        @Override
        public void onAdFailed(String reason) {
            // The status becomes LOAD_ERROR with code 2002 and the channel's reason text, and
            // emptying the container takes the failed banner off screen.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5,
                    System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error("" + adInfo.getSourceId(), 2002, reason));
            LogUtils.e(new CommonException(2002,
                    "[" + adInfo.getSourceId() + "]" + String.format(" onAdFailed: on ad error, %d, %s",
                            2002, reason)));
            if (null != container) {
                container.removeAllViews();
            }
        }

        @Override
        public void onAdClose(JSONObject json) {
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdClose");
            if (null != bannerCallback) {
                bannerCallback.onADClose(adInfo);
            }
            // bannerView keeps its reference after this, and once it is removed its parent is
            // null, so a later load adds the same view back.
            if (null != container) {
                container.removeAllViews();
            }
        }

        @Override
        public void onAdClick(JSONObject json) {
            LogUtils.d("[" + adInfo.getSourceId() + "] onAdClick");
            if (null != bannerCallback) {
                bannerCallback.onADClicked(adInfo);
            }
        }
    };
}
