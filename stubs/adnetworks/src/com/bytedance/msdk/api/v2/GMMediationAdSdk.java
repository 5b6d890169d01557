// Stand-in for the GroMore (ByteDance) ad SDK class GMMediationAdSdk: init keeps the config and start-up always
// succeeds, for running the app here; no network.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {

    private static volatile GMAdConfig config;
    private static volatile boolean started;

    public static void init(Context context, GMAdConfig config) {
        GMMediationAdSdk.config = config;
    }

    public static void startUp() {
        started = true;
    }
}
