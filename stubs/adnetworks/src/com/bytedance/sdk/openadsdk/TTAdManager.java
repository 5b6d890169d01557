// Stand-in for the Pangle (ByteDance) ad SDK class TTAdManager: makes the loaders and reports the stand-in's
// version; no permission is asked, for running the app here; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    /**
     * Fixed in this stub; Pangle reports its own version.
     */
    public String getSDKVersion() {
        return "4.7.0.8";
    }
}
