// Stand-in for the GroMore (ByteDance) ad SDK interface GMInterstitialAdLoadCallback: interstitial load results,
// for running the app here; no network.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdLoadCallback {

    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
