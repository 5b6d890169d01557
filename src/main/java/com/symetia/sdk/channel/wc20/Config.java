/*
 * Fixed identity of channel 20. packageName holds a fully qualified class name that BudgetImpl
 * passes to Class.forName, and packageVersion is what it records as the SDK version.
 */
package com.symetia.sdk.channel.wc20;

public class Config {

    private static final String channelName = "20";
    private static final String channelNumber = "20";
    private static final String packageName = "mobi.oneway.export.Ad.OnewaySdk";
    private static final String packageVersion = "2.5.4";

    public static String getChannelName() {
        return channelName;
    }

    public static String getChannelNumber() {
        return channelNumber;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getPackageVersion() {
        return packageVersion;
    }
}
