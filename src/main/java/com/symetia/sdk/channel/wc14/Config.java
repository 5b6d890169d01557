/*
 * Holds the fixed identity of channel 14: number and name are both "14", the package name is the
 * class BudgetImpl loads to check presence, and the version is copied into adInfo.
 */
package com.symetia.sdk.channel.wc14;

/**
 * QuMeng SDK
 */
public class Config {
    private static final String channelNumber = "14";
    private static final String channelName = "14";
    private static final String packageName = "com.hailiang.advlib.core.AdRequestParam";
    private static final String packageVersion = "3.455.10.420";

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
