package com.rh.sdk.lib;

/**
 * A single-method source of a T, obtained by calling showAd2.
 */
public interface ShowableAd<T> {
    /**
     * Gets a result.
     *
     * @return a result
     */
    T showAd2();
}
