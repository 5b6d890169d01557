/*
 * Holds fixed string constants for this channel. BudgetImpl reads them for its package name, its
 * version fallback, the SDK name used in log messages, and its channel number.
 */
package com.symetia.sdk.channel.wc1;

public class Config {
    static final private String channelNumber = "1";
    static final private String channelName = "1";
    static final private String packageName = "com.qq.e.ads";
    static final private String packageVersion = "4.470.1340";

    static public String getChannelName() {
        return channelName;
    }

    static public String getPackageName() {
        return packageName;
    }

    static public String getPackageVersion() {
        return packageVersion;
    }

    static public String getChannelNumber() {
        return channelNumber;
    }
}
