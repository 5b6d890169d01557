// Stand-in for the GDT (Tencent) ad SDK class GDTAdSdk: init records the app id and always succeeds, for running
// the app here; no network.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static volatile String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
