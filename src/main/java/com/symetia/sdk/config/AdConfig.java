/*
 * Holds the app-wide ad configuration as a process-wide singleton. Builder collects the app id,
 * key, debug mode and personalised-recommendation switch. build first sets the LogUtils level and
 * tag, then the private constructor copies those fields and stores the new instance in the static
 * config, so config() returns the most recently built one. loader must then be given a context; it
 * stores the context on the instance and initializes SdkManager once per process, guarded by a
 * static flag.
 */
package com.symetia.sdk.config;

import android.content.Context;
import android.util.Log;

import com.symetia.utils.LogUtils;
import com.rh.sdk.lib.DeviceInfo;
import com.rh.sdk.lib.SdkManager;

/**
 * AdConfig
 */
public class AdConfig {

    /**
     * initSdk
     */
    private static boolean initializeSdk;
    /**
     * debugTag
     */
    public static          String debugTag   = "1.1.3.181";
    /**
     * {@hide internal use only}
     */
    public static DeviceInfo deviceInfo;
    /**
     * Set only by the constructor, so it stays null until a Builder.build call; until then
     * config() logs error 1002 and returns null.
     */
    private static AdConfig  config;

    private String appId              = "";
    private String appKey             = "";
    /**
     * The constructor always overwrites this with the builder's value, whose default is false.
     */
    private boolean isDebug            = true;
    /**
     * sdk调试
     */
    private boolean sdkDebug          = true;
    /**
     * sdk支持个性化推荐
     */
    private boolean personalRecommend = true;

    private Context context;

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(final String appKey) {
        this.appKey = appKey;
    }

    public boolean isDebug() {
        return this.isDebug;
    }

    public boolean sdkDebug() {
        return this.sdkDebug;
    }

    public boolean isPersonalRecommend() {
        return this.personalRecommend;
    }

    public void setPersonalRecommend(final boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }


    //builder constructor

    /**
     *
     * @param builder AdConfig.Builder
     */
    private AdConfig(final Builder builder) {
        this.appId = builder.appId;
        this.isDebug = builder.isDebug;
        this.appKey = builder.appKey;
        // sdkDebug and context are not copied from the builder, so sdkDebug keeps true and context
        // stays null until loader runs.
        this.personalRecommend = builder.personalRecommend;

        // Each build replaces the shared instance, and earlier AdConfig objects keep their values
        // but are no longer returned by config().
        AdConfig.config = this;
    }


    /**
     * builder configurator
     */
    public static class Builder {

        /**
         * 广告sdk名称
         */
        private String  adSdk;
        /**
         * appId
         */
        private String  appId;
        /**
         * appKey
         */
        private String  appKey;
        /**
         * 运行模式
         */
        private boolean isDebug = false;
        /**
         * 个性化推荐
         */
        private boolean personalRecommend = true;

        public Builder appId(final String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(final boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder adSdk(final String adSdk) {
            this.adSdk = adSdk;
            return this;
        }

        /**
         * 设置个性化开关[默认打开]
         *
         * @param on
         */
        public Builder personalRecommend(final boolean on) {
            // Defaults to true; false makes the wc7 channel ask its SDK to limit personal ads
            // during init.
            this.personalRecommend = on;
            return this;
        }

        public Builder appKey(final String appKey) {
            this.appKey = appKey;
            return this;

        }

        public AdConfig build() {
            //initialize log and version.
            LogUtils.setDebugTag(
                    isDebug ? LogUtils.VERBOSE : LogUtils.NOTHING,
                    adSdk +
                            "[" + AdConfig.debugTag + "]"
            );

            return new AdConfig(this);
        }


        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

    }


    /**
     * initConfig
     *
     * @return the configuration, or null if it was not built yet
     */
    public static AdConfig config() {

        if (null != config) {
            return config;
        } else {
            Log.e("space sdk init", String.format("sdk was not init(%d)", 1002));
        }
        return null;
    }


    /**
     * 初始加载
     *
     * @param application Always use the context of the application directly.
     */
    public void loader(final android.content.Context application) {


        this.context = application;
        // initializeSdk is static, so a later loader call, even on a newly built AdConfig, only
        // updates the context and does not initialize SdkManager again.
        if (!initializeSdk) {
            SdkManager.getInstance()
                      .init(application);
            initializeSdk = true;
        }


    }

    public Context getContext() {
        return context;
    }

    /**
     * Reports the static flag set by loader, which is true after the first loader call on any
     * instance.
     */
    public boolean getIsInitializeSkd() {
        return initializeSdk;
    }

}
