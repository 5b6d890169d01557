package com.rh.sdk.lib;

/**
 * Helper to resolve backend API URLs.
 */
public class ApiUrls {

    public static String getBaseUrl() {
        // The system property "rh.sdk.baseUrl" points the SDK at another server.
        return System.getProperty("rh.sdk.baseUrl", "https://ssp.sdk-api.example");
    }


    public static String buildUrl(String path) {
        return buildApiUrl(path);
    }


    public static String buildApiUrl(String path) {
        // Path must start with "/": "/ad" becomes base plus "/v1/ad".
        return getBaseUrl() + "/v1" + path;
    }


}
