// Stand-in for the Octopus ad SDK interface NativeAdListener: the feed callbacks the app implements, for running the app here; no network.
package com.octopus.group;

import android.view.View;

public interface NativeAdListener {

    void onAdLoaded(View view);

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();

    void onAdClosed(View view);
}
