/*
 * Holds the fixed identity of channel 13: number and name are both "13", the package name is the
 * class BudgetImpl loads to check presence, and the version is copied into adInfo.
 */
package com.symetia.sdk.channel.wc13;

/**
 * GroMore SDK
 */
public class Config {
    private static final String channelNumber = "13";
    private static final String channelName = "13";
    private static final String packageName = "com.bytedance.msdk.api.v2.GMMediationAdSdk";
    private static final String packageVersion = "4.1.0.3";

    public static String getChannelNumber() {
        return channelNumber;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getPackageVersion() {
        return packageVersion;
    }

    public static String getChannelName() {
        return channelName;
    }
}
