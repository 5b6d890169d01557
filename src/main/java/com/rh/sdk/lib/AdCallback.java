/*
 * Contract through which ad code reports status flags, numeric errors, coded events with bundles
 * and DoublePair results.
 */
package com.rh.sdk.lib;

import android.os.Bundle;

public interface AdCallback {

    void onStatus(String event, boolean success);

    void onError(int errorCode, String message);

    void onEvent(String event, int eventCode, Bundle bundle);

    void onResult(DoublePair result);
}
