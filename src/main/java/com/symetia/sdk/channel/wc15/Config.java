/*
 * Holds the fixed channel 15 identifiers that the adapter reads through static getters.
 */
package com.symetia.sdk.channel.wc15;

/**
 * @describe : 聚合SDK配置类
 */
public class Config {

    // 渠道号
    private final static String  channelNumber = "15";

    // 渠道名称
    private final static String  channelName = "15";

    /**
     * Returns a fully qualified class name, which the adapter both loads with Class.forName and
     * hands to ad loaders as their package name.
     */
    public static String getPackageName() {
        return  packageName;
    }

    public static String getPackageVersion() {
        return packageVersion;
    }

    public static String getChannelNumber() {
        return channelNumber;
    }

    public static String getChannelName() {
        return channelName;
    }

    // 接入渠道，SDK版本、包名配置
    private final static String  packageName    = "com.jihuoniaoym.views.YmConfig";
    /**
     * Copied into adInfo's SDK version once init succeeds.
     */
    private final static String  packageVersion = "4.3.0.281_44181";


}
