/*
 * Holds channel 2's fixed identifiers and the names the adapter joins to build reflective class
 * names for the SDK.
 */
package com.symetia.sdk.channel.wc2;

/**
 * @describe : 聚合SDK配置类
 */
public class Config {

    // 渠道号
    private final static String  channelNumber = "2";

    // 渠道名称
    private final static String  channelName = "2";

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
    private final static String  packageName    = "com.bytedance.sdk.openadsdk";
    private final static String  packageVersion = "4.7.0.8";

    public static String getSdkName() {
        return  sdkName;
    }

    public static String getBuilderName() {
        return  builderName;
    }

    /**
     * Both names are joined to packageName with a dot. builderName uses $ because Builder is
     * nested inside TTAdConfig, which gives the binary name needed for lookup by name.
     */
    private final static String  sdkName        = "TTAdSdk";
    private final static String  builderName    = "TTAdConfig$Builder";
}
