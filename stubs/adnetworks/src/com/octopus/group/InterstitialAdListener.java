// Stand-in for the Octopus ad SDK interface InterstitialAdListener: the interstitial callbacks the app implements, for running the app here; no network.
package com.octopus.group;

public interface InterstitialAdListener {

    void onAdLoaded();

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}
