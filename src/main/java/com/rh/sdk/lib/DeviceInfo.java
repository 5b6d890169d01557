/*
 * Mutable holder of device and app attributes, each a string reachable both as a public field and
 * through accessors. Only androidId and userAgent start as empty strings; every other field is
 * null until set. DeviceInfoParams reads it through the getters to build its map, so unset fields
 * reach that map as null values.
 */
package com.rh.sdk.lib;

/**
 * Each getter and setter pair shares the field of the same name.
 */
public class DeviceInfo {
    /**
     * Public fields can be written directly without the setters, and the getters return whatever
     * was last written either way.
     */
    public String androidId;
    public String userAgent;
    public String sdkVersion;
    public String osVersion;
    public String imei;
    public String model;
    public String brand;
    public String oaId;
    public String appVersion;
    public String appName;
    public String appPackage;

    /**
     * Gives these two getters an empty string rather than null on a fresh object until a setter
     * replaces it.
     */
    public DeviceInfo() {
        androidId = "";
        userAgent = "";
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getOaId() {
        return oaId;
    }

    public String getImei() {
        return imei;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Discards its argument; sdkVersion changes only through setSdkVersion or a direct field
     * write.
     */
    public void ignoreSdkVersion(String sdkVersion) {
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Discards its argument; osVersion changes only through setOsVersion or a direct field write.
     */
    public void ignoreOsVersion(String osVersion) {
    }

    public String getModel() {
        return model;
    }

    /**
     * Discards its argument; model changes only through setModel or a direct field write.
     */
    public void ignoreModel(String model) {
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
