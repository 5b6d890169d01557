// Stand-in for the GDT (Tencent) ad SDK class SDKStatus: reports the stand-in's version, for running the app here;
// no network.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getIntegrationSDKVersion() {
        return "4.470.1340";
    }
}
