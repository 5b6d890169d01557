package com.symetia.sdk.channel.wc6;

/**
 * 适配器的配置
 **/
public class Config {
    /**
     * Prefix for the reflective lookup, giving "com.beizi.fusion.BeiZis". The version is written
     * into adInfo's SDK version after init.
     */
    private static final String packageName = "com.beizi.fusion";
    private static final String channelNumber = "6";
    private static final String channelName = "6";
    private static final String packageVersion = "3.4.20.9";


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
