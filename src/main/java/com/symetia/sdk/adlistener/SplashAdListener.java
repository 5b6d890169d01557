/*
 * Callbacks a splash ad reports: load, exposure, click, close and errors.
 */
package com.symetia.sdk.adlistener;

public interface SplashAdListener {
    void onADClick();

    void onADClose();

    void onADError(int code, String message, String detail);

    void onADExposure();

    void onADLoaded();
}
