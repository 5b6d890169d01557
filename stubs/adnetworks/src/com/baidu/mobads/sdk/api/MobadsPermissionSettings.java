// Stand-in for the Baidu ad SDK class MobadsPermissionSettings: keeps the personal-ads flag, for running the app here; no network.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    private static volatile boolean limitPersonalAds;

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
