// Stand-in for the Octopus ad SDK class OctopusGroup: init records the app id and succeeds, for running the app here; no network.
package com.octopus.group;

import android.content.Context;

public class OctopusGroup {

    private static volatile String appId;
    private static volatile boolean downloadDirect;

    public static void init(Context context, String appId, OctopusCustomController controller, String deviceId) {
        OctopusGroup.appId = appId;
    }

    public static void setDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }
}
