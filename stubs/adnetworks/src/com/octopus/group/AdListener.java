// Stand-in for the Octopus ad SDK interface AdListener: the splash callbacks the app implements, for running the app here; no network.
package com.octopus.group;

public interface AdListener {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdTick(long millisUntilFinished);
}
