// Stand-in for the GroMore (ByteDance) ad SDK interface GMSplashAdListener: splash show callbacks, for running the
// app here; no network.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}
