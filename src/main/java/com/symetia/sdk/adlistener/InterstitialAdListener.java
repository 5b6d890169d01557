/*
 * Callbacks for an interstitial ad: cached, opened, exposed, clicked, closed, or failed with an
 * error.
 */
package com.symetia.sdk.adlistener;

public interface InterstitialAdListener {
    void onADCached();

    void onADClick();

    void onADClose();

    void onADError(int code, String message, String detail);

    void onADExposure();

    void onADOpen();
}
