// Stand-in for the BeiZi ad SDK interface NativeAdListener, for running the app here; no network.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdClosed();

    void onAdClosed(View view);

    void onAdClick();

    void onAdFailed(int errorCode);

    void onAdLoaded(View view);

    void onAdShown();
}
