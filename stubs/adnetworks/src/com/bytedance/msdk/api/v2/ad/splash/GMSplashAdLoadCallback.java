// Stand-in for the GroMore (ByteDance) ad SDK interface GMSplashAdLoadCallback: splash load results, for running
// the app here; no network.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {

    void onSplashAdLoadSuccess();

    void onSplashAdLoadFail(AdError adError);

    void onAdLoadTimeout();
}
