// Stand-in for the Sigmob ad SDK class WindAds: the shared instance that is started with the app's
// options, for running the app here; no network.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }

    public static String getVersion() {
        return "4.5.0";
    }
}
