// Stand-in for the Pangle (ByteDance) ad SDK class TTAdSdk: init keeps the config and answers success on the main
// thread; getAdManager hands out the one manager, for running the app here; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    /**
     * This stub ignores the context, does no setup and never calls fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        TTAdSdk.config = config;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }
}
