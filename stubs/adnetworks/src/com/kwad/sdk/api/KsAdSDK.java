// Stand-in for the Kuaishou ad SDK entry class KsAdSDK: init, settings and the load manager, for
// running the app here; no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class KsAdSDK {
    /** The eCPM (in cents) every stand-in ad bids. */
    static final int ECPM = 200;

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;
    private static boolean personalRecommend = true;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        // Always true with the context unused, while the SDK's init may fail.
        config = sdkConfig;
        return true;
    }

    public static void setPersonalRecommend(boolean personalRecommend) {
        KsAdSDK.personalRecommend = personalRecommend;
    }

    public static String getSDKVersion() {
        // A fixed string here; the SDK reports its own build.
        return "3.3.29";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** The SDK answers on the UI thread. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The plain view that stands for an ad's creative. */
    static TextView adView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFFF5000);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
