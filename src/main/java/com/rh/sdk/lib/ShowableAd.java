package com.rh.sdk.lib;

/**
 * A channel ad that can show what it has loaded, through showLoadedAd.
 */
public interface ShowableAd<T> {
    /**
     * Shows the loaded ad.
     *
     * @return this ad
     */
    T showLoadedAd();
}
