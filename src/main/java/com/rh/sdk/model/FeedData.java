/*
 * Wraps one feed ad from one of several ad networks. It holds an int type code fixed at
 * construction, the ad's View, and the network's own ad object of type T. render and onDestroy
 * switch on that code to call the network-specific method, casting the view or the ad object to
 * that network's class. Both return at once when no view is set, and codes other than GDT, BD and
 * ADSCOPE do nothing.
 */
package com.rh.sdk.model;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.beizi.fusion.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

public class FeedData<T> {
    /**
     * Codes passed to the constructor; only 1, 4 and 5 have behaviour in render and onDestroy.
     */
    public static final int FEED_TYPE_GDT = 1;
    public static final int FEED_TYPE_OPEN = 2;
    public static final int FEED_TYPE_KS = 3;
    public static final int FEED_TYPE_BD = 4;
    public static final int FEED_TYPE_ADSCOPE = 5;
    public static final int FEED_TYPE_IFLY = 6;
    public static final int FEED_TYPE_OCTOPUS = 7;
    public static final int FEED_TYPE_QUMENG = 8;
    public static final int FEED_TYPE_TIANMU = 9;

    /**
     * Set only by the constructor, so it decides which cast applies for the object's whole
     * lifetime.
     */
    private int feedType;
    /**
     * ad view.
     */
    private View views;
    /**
     * 第三方api返回对象
     */
    private T nativeAd;

    public FeedData(int type) {
        feedType = type;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public View getViews() {
        return views;
    }

    /**
     * Requires views to be set even for types whose cleanup uses only nativeAd. A views or
     * nativeAd object of the wrong class for the type code throws ClassCastException.
     */
    public void onDestroy() {
        if (views == null) {
            return;
        }
        switch (feedType) {
            case FEED_TYPE_GDT:
                ((NativeExpressADView) views).destroy();
                break;
            case FEED_TYPE_BD:
                ExpressResponse expressResponse = (ExpressResponse) nativeAd;
                break;
            case FEED_TYPE_ADSCOPE:
                NativeAd adNative = (NativeAd) nativeAd;
                if (adNative != null) {
                    adNative.destroy();
                }
                break;
            default:
                break;
        }
    }

    public void render() {
        if (views == null) {
            return;
        }
        // GDT expects views to be a NativeExpressADView. BD expects nativeAd to be an
        // ExpressResponse, and ADSCOPE a NativeAd; a null ad object is skipped.
        switch (feedType) {
            case FEED_TYPE_GDT:
                ((NativeExpressADView) views).render();
                break;
            case FEED_TYPE_BD:
                ExpressResponse bdExpressResponse = (ExpressResponse) nativeAd;
                if (bdExpressResponse != null) {
                    bdExpressResponse.render();
                }
                break;
            case FEED_TYPE_ADSCOPE:
                NativeAd adNative = (NativeAd) nativeAd;
                if (adNative != null) {
                    // For this network, render resumes the ad object rather than rendering the
                    // view.
                    adNative.resume();
                }
                break;
            default:
                break;
        }
    }

    public void setNativeAd(T nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setViews(View views) {
        this.views = views;
    }
}
