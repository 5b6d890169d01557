package com.rh.sdk.lib;

import android.app.Activity;

import com.symetia.sdk.adlistener.InterstitialAdListener;

public class InterstitialAdLoader {

    /**
     * 加载插屏广告
     */
    public void loadInterstitial(Activity activity, String posId, InterstitialAdListener interstitialListener) {

        // Delegates to the shared InterstitialAdManager instance. The second argument is always null.
        InterstitialAdManager.getInstance().load(activity, null, posId, interstitialListener);
    }

}
