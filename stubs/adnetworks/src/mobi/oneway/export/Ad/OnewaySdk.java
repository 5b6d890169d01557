// Stand-in for the OneWay ad SDK class OnewaySdk: configure records the publish id and succeeds, for running the app here; no network.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {

    private static volatile String publishId;
    private static volatile boolean debugMode;

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }

    public static void setDebugMode(boolean debugMode) {
        OnewaySdk.debugMode = debugMode;
    }
}
