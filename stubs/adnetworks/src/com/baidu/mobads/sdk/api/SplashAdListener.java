// Stand-in for the Baidu ad SDK interface SplashAdListener: the splash callbacks the app implements, for running the app here; no network.
package com.baidu.mobads.sdk.api;

public interface SplashAdListener {

    void onADLoaded();

    void onAdFailed(String message);

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onLpClosed();
}
