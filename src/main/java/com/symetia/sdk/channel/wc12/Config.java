/*
 * Fixed identity strings for channel 12, returned by BudgetImpl's getters. The package name is
 * handed to every Windmill loader, and the version is written into the ChannelAdInfo when init
 * succeeds.
 */
package com.symetia.sdk.channel.wc12;

public class Config
{
    /**
     * 渠道名称
     */
    private final static String channelName = "12";
    /**
     * 渠道编号
     */
    private final static String channelNumber = "12";
    /**
     * 包名
     */
    private final static String packageName = "com.sigmob.windad";
    /**
     * 版本号
     */
    private final static String packageVersion = "2.7.0";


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
