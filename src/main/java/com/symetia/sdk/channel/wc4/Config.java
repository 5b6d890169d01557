/*
 * Holds the fixed identity of the channel-4 adapter: the package prefix BudgetImpl uses to find
 * WindAds and WindAdOptions, the channel number and name used in logs, and the fallback SDK
 * version.
 */
package com.symetia.sdk.channel.wc4;

/**
 * 适配器的配置
 **/
public class Config {
    private static final String packageName = "com.sigmob.windad";
    private static final String channelNumber = "4";
    private static final String channelName = "4";
    private static final String packageVersion = "4.5.0";

    public static String getPackageName() {
        return packageName;
    }

    public static String getChannelNumber() {
        return channelNumber;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static String getPackageVersion() {
        return packageVersion;
    }


}
