// Stand-in for the GDT (Tencent) ad SDK interface UnifiedInterstitialADListener: the interstitial and full-screen
// callbacks the code handles, for running the app here; no network.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onRenderSuccess();

    void onRenderFail();

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
