/*
 * Fixed identity of channel 3, plus the fully qualified names BudgetImpl resolves by reflection:
 * sdkName for the static init and getSDKVersion calls, builderName for the config builder.
 */
package com.symetia.sdk.channel.wc3;

/**
 * 快手SDK版本 ：3.3.29
 */
public class Config {

    private static final String channelName = "3";
    private static final String channelNumber = "3";
    private static final String packageName = "com.kwad.sdk";
    /**
     * Recorded as the SDK version only when getSDKVersion returns null or empty.
     */
    private static final String packageVersion = "3.3.29";
    private static final String sdkName = "com.kwad.sdk.api.KsAdSDK";
    /**
     * The $ marks Builder as nested in SdkConfig, the binary-name form that reflective class
     * lookup by name expects.
     */
    private static final String builderName = "com.kwad.sdk.api.SdkConfig$Builder";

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

    public static String getSdkName() {
        return sdkName;
    }

    public static String getBuilderName() {
        return builderName;
    }

}
