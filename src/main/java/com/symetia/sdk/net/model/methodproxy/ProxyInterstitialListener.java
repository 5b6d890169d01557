/*
 * Callbacks for one interstitial ad's life: the request, receipt and caching, display, clicks,
 * closing and the render outcome. It adds request and API-error hooks, and it has no countdown
 * tick.
 */
package com.symetia.sdk.net.model.methodproxy;

/**
 * Reached through MethodProxy. onNoAD receives the code and message split from the error object;
 * adApiError is called by the loader itself when it has no ad object.
 */
public interface ProxyInterstitialListener {
    void adApiError();
    void onRequest();
    void onADReceive();
    void onVideoCached();
    void onNoAD(int errorCode, String errorMsg);
    void onADOpened();
    void onADExposure();
    void onADClicked();
    void onADLeftApplication();
    void onADClosed();
    void onRenderSuccess();
    void onRenderFail();
}
