/*
 * Callbacks for a full-screen ad from load through playback start, end, skip, click and close.
 */
package com.symetia.sdk.adlistener;

public interface FullScreenAdListener {
    void onADClick();

    void onADClose();

    void onADError(int code, String message, String detail);

    void onADExposure();

    void onADLoaded();

    void onADPlayEnd();

    void onADPlayStart();

    void onADkipped();
}
