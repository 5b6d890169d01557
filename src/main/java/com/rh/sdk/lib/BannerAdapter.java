/*
 * Adapts a banner ad from a channel library, reached by reflection under packageName, to the SDK's
 * ChannelAdInfo record and SdkBannerListener. Callers run show first, which builds the banner
 * view, and then load, which asks that view to fetch an ad. A load without a prior show makes no
 * request. The banner view is given unifiedListener, which Invoker builds with proxyListener;
 * proxyListener's handlers record events and status on ad and forward them to sdkListener. On the
 * first successful receipt they place the banner in container, sized by createLayoutParams. A
 * failed fetch destroys the view, so show must run again before the next load.
 */
package com.rh.sdk.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.symetia.sdk.corelistener.SdkBannerListener;
import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.symetia.sdk.net.model.methodproxy.ProxyBannerListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.lang.reflect.InvocationTargetException;

public class BannerAdapter extends BaseAdLoader<BannerAdapter> {
    public ChannelAdInfo ad;
    public ViewGroup container;
    public Activity activity;
    /**
     * Reset to false by each load; onADReceive attaches the view only while it is false. It is
     * volatile, so a write on one thread is seen by the thread that runs the callbacks.
     */
    public volatile boolean shown;
    public SdkBannerListener sdkListener;
    public UnifiedBannerADListener unifiedListener;

    public String packageName = "";

    public BannerAdapter(Activity activity, String packageName, ViewGroup container, String adId, ChannelAdInfo info, SdkBannerListener sdkListener) {
        this.packageName = packageName;
        this.activity = activity;
        this.container = container;
        this.ad = info;
        this.sdkListener = sdkListener;
        Invoker<ProxyBannerListener> invoker = new Invoker<>();
        // proxyListener is declared below, but it is already set here, because Java runs all field
        // initializers before the constructor body.
        this.unifiedListener = (UnifiedBannerADListener) invoker.getInstance(UnifiedBannerADListener.class, proxyListener);

    }

    /**
     * Null until show succeeds and again after destroy; load requests an ad only while it is set.
     */
    public UnifiedBannerView bannerView;

    /**
     * The bidding notifications accept their input and do nothing with it; each returns this for
     * chaining.
     */
    @Override
    public BannerAdapter notifyLossPrice(int secondPrice) {
        return this;
    }

    @Override
    public BannerAdapter notifyLoss() {
        return this;
    }

    @Override
    public BannerAdapter notifyWin() {
        return this;
    }

    public BannerAdapter load() {
        // The third-party ads id is used as the channel's ad id. An empty value fails without any request
        // being made.
        if (TextUtils.isEmpty(ad.getThirdAdsId())) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 1004, "adId empty error"));
            LogUtils.e(new CommonException(2002, ad.getSourceId() + " adId is empty"));
        } else {
            shown = false;
            if (proxyListener != null) {
                proxyListener.onRequest();
            }
            // Without a prior show, bannerView is null and no request is made, yet the call still
            // returns normally with no error recorded.
            if (null != bannerView) {
                bannerView.loadAD();
            }
        }
        return this;
    }

    public BannerAdapter show() {
        // The view class is resolved by name at run time and built with (Activity, String,
        // UnifiedBannerADListener) and the third-party ads id. For example, packageName "x.y"
        // resolves "x.y.banner2.UnifiedBannerView". Each reflection failure marks ad LOAD_ERROR
        // with code 2001 and a message for its cause and is not rethrown, so bannerView keeps its
        // previous value.
        try {
            bannerView = (UnifiedBannerView) (reflectConstructor(
                    String.format("%s.%s", packageName, "banner2.UnifiedBannerView"), Activity.class, String.class,
                    UnifiedBannerADListener.class)
                    .newInstance(activity, ad.getThirdAdsId(),
                            unifiedListener));

        } catch (NoSuchMethodException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
            LogUtils.e(new CommonException(2001, ad.getSourceId() + " No channel package at present " + e.getMessage()));
        } catch (ClassNotFoundException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, ad.getSourceId() + " Channel interface error " + e.getMessage()));
        } catch (IllegalAccessException | InvocationTargetException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, ad.getSourceId() + " unknown error " + e.getMessage()));
        } catch (InstantiationException e) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.setTag(ErrorString.error(ad.getSourceId() + "", 2001, "api init error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, ad.getSourceId() + " class init error " + e.getMessage()));
        }
        return this;
    }

    /**
     * Its handlers read ad, sdkListener, bannerView and container at the time each callback fires,
     * not when the adapter was built.
     */
    public final ProxyBannerListener proxyListener = new ProxyBannerListener() {

        @Override
        public void onRequest() {

        }

        @Override
        public void onADReceive() {
            LogUtils.d("[" + ad.getSourceId() + "] " + "onADLoaded");
            ad.getEvents().add(
                    new AdEvent(7, System
                            .currentTimeMillis()));

            ad.setStatus(LoadState.LOADED);
            // A receipt is acted on only while shown is false and state.markFirstRequest() returns
            // true. Otherwise the status still becomes LOADED, but sdkListener is not told and the
            // view is not attached.
            if (!BannerAdapter.this.shown) {
                if (BannerAdapter.this.state.markFirstRequest()) {
                    if (sdkListener != null) {
                        sdkListener.onADLoaded(ad);
                    }
                    // Clearing the container first leaves this banner as its only child.
                    container.removeAllViews();
                    container.addView(bannerView, createLayoutParams(activity));
                }
            }
        }

        @Override
        public void onADExposure() {
            ad.getEvents().add(
                    new AdEvent(2, System
                            .currentTimeMillis()));
            LogUtils.d("[" + ad.getSourceId() + "] " + "onADExposure");
            if (sdkListener != null) {
                sdkListener.onADExposure(ad);
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onNoAD(final int errorCode, final String errorMsg) {
            ad.setStatus(LoadState.LOAD_ERROR);
            ad.getEvents().add(
                    new AdEvent(5, System
                            .currentTimeMillis()));
            ad.setTag(ErrorString
                    .error(ad.getSourceId() + "", errorCode, errorMsg));
            LogUtils.e(new CommonException(2002, "[" + ad.getSourceId() + "]" + String.format(
                    " onNoAD: on ad error, %d, %s", errorCode, errorMsg)));
            // After destroy, bannerView is null, so a later load makes no request until show
            // builds a new view.
            destroy();
        }

        @Override
        public void onADClicked() {
            LogUtils.d("[" + ad.getSourceId() + "] " + "onADClicked");
            if (sdkListener != null) {
                sdkListener.onADClicked(ad);
            }
        }

        @Override
        public void onADClosed() {
            LogUtils.d("[" + ad.getSourceId() + "] " + "onADClosed");
            if (sdkListener != null) {
                sdkListener.onADClose(ad);
            }
        }
    };

    /**
     * A second call does nothing, because the first call nulls bannerView.
     */
    public final void destroy() {
        if (null != bannerView) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    // Banner height is the screen width divided by 6.4
    public final FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        // For example, a display 1080 pixels wide gives 1080 / 6.4 = 168.75, rounded to 169
        // pixels. The width is copied from the layout params of container's root view, so those
        // params must already be set.
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(container.getRootView()
                .getLayoutParams().width, Math
                .round((float) point.x / 6.4f));
    }

}
