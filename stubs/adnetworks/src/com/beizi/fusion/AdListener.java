// Stand-in for the BeiZi ad SDK splash listener AdListener, for running the app here; no network.
package com.beizi.fusion;

public interface AdListener {
    void onAdTick(long millisUntilFinished);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
