package com.rh.sdk.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.BannerAdListener;

/**
 * Builds a new BannerAdManager on each call, so no state carries between shows.
 */
public class BannerAdLoader {
    public void show(Activity activity, ViewGroup container, String codeId, BannerAdListener listener){
        BannerAdManager bannerAdLoader2 = new BannerAdManager();
        bannerAdLoader2.start(activity, container, codeId, listener);
    }
}
