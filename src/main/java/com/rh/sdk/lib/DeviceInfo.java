package com.rh.sdk.lib;

/**
 * Each getter and setter pair shares one field whose name differs from the property. For example,
 * setAndroidId writes userAgent and getAndroidId reads it back, so use only the accessors.
 */
public class DeviceInfo {
    public String userAgent;
    public String model;
    public String osVersion;
    public String sdkVersion;
    public String brand;
    public String imei;
    public String oaId;
    public String appVersion;
    public String appPackage;
    public String androidId;
    public String appName;

    /**
     * Only getAndroidId and getUserAgent return "" before their setters run; the other getters
     * return null.
     */
    public DeviceInfo() {
        userAgent = "";
        model = "";
    }

    public String getAndroidId() {
        return userAgent;
    }

    public String getAppName() {
        return androidId;
    }

    public String getAppPackage() {
        return appName;
    }

    public String getOaId() {
        return appVersion;
    }

    public String getImei() {
        return brand;
    }

    public void setSdkVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appPackage;
    }

    public String getBrand() {
        return oaId;
    }

    public void setAndroidId(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAppName(String androidId) {
        this.androidId = androidId;
    }

    public void setAppPackage(String appName) {
        this.appName = appName;
    }

    public void setOaId(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setImei(String brand) {
        this.brand = brand;
    }

    public String getUserAgent() {
        return model;
    }

    public void setOsVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserAgent(String model) {
        this.model = model;
    }

    public String getSdkVersion() {
        return osVersion;
    }

    /**
     * The ignore methods leave all state untouched.
     */
    public void ignoreSdkVersion(String sdkVersion) {
    }

    public String getOsVersion() {
        return sdkVersion;
    }

    public void ignoreOsVersion(String osVersion) {
    }

    public String getModel() {
        return imei;
    }

    public void ignoreModel(String model) {
    }

    public void setAppVersion(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setBrand(String oaId) {
        this.oaId = oaId;
    }

    public void setModel(String imei) {
        this.imei = imei;
    }
}
