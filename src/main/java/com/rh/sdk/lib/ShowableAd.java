package com.rh.sdk.lib;

/**
 * A single-method source of a T, obtained by calling showLoadedAd.
 */
public interface ShowableAd<T> {
    /**
     * Gets a result.
     *
     * @return a result
     */
    T showLoadedAd();
}
