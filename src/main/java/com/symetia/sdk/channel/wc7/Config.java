package com.symetia.sdk.channel.wc7;

/**
 *  wc7
 * {@hide internal use only}
 */
 public class Config {

    /**
     * Copied into each item's SDK version after a successful init.
     */
    private static final String packageVersion = "9.241";
    /**
     * Passed as the package name to every ad adapter. The channel number and channel name are both
     * "7".
     */
    private static final String packageName    = "com.baidu.mobads.sdk.api";
    private static final String channelNumber  = "7";
    private static final String channelName    = "7";

    public static String getPackageVersion() {
        return packageVersion;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getChannelNumber() {
        return channelNumber;
    }

    public static String getChannelName() {
        return channelName;
    }
}
