/*
 * Two callbacks: one for success, one carrying an error code, message and detail.
 */
package com.symetia.sdk.adlistener;

public interface InitAdListener {
    void onADError(int code, String message, String detail);

    void onADLoaded();
}
