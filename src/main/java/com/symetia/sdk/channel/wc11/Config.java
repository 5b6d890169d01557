/*
 * Fixed identity strings for channel 11, read by BudgetImpl's getters. The package name also forms
 * the reflectively loaded class name, and the version is written into the ChannelAdInfo on a
 * successful init.
 */
package com.symetia.sdk.channel.wc11;

public class Config {
    /**
     * 渠道名称
     */
    private final static String channelName = "11";
    /**
     * 渠道编号
     */
    private final static String channelNumber = "11";
    /**
     * 包名
     */
    private final static String packageName = "com.octopus.group";
    /**
     * 版本号
     */
    private final static String packageVersion = "1.5.7.0";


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
