/*
 * Flattens the shared AdConfig.deviceInfo and the current location into a map keyed by
 * header-style names. When deviceInfo is null the map comes back empty. Otherwise all nineteen
 * keys are present: device and app fields, longitude and latitude, six region keys, and the
 * identifier fields. Values may be null wherever the matching DeviceInfo field was never set.
 */
package com.rh.sdk.lib;

import com.symetia.sdk.config.AdConfig;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoParams {
    public static Map<String, Object> getDeviceInfoMap() {
        // HashMap keeps no insertion order and accepts the null values that unset fields produce.
        Map<String, Object> map = new HashMap<>();
        DeviceInfo deviceInfo = AdConfig.deviceInfo;
        if (deviceInfo != null) {
            map.put("Sdk-Version", deviceInfo.getSdkVersion());
            map.put("Os-Version", AdConfig.deviceInfo.getOsVersion());
            map.put("Brand", AdConfig.deviceInfo.getBrand());
            map.put("Model", AdConfig.deviceInfo.getModel());
            map.put("App-Version", AdConfig.deviceInfo.getAppVersion());
            map.put("App-Name", AdConfig.deviceInfo.getAppName());
            map.put("App-Package", AdConfig.deviceInfo.getAppPackage());
            // The pair's first value becomes Longitude and its second Latitude, each turned into
            // text with String.valueOf.
            DoublePair location = LocationProvider.getInstance().getLocation();
            if (location != null) {
                map.put("Longitude", String.valueOf(location.getFirst()));
                map.put("Latitude", String.valueOf(location.getSecond()));
            } else {
                // Without a location, both keys are still present, holding empty strings.
                map.put("Longitude", "");
                map.put("Latitude", "");
            }

            // The region keys are always added and always empty here.
            map.put("Country-Name", "");
            map.put("Country-Code", "");
            map.put("Province-Name", "");
            map.put("Province-Code", "");
            map.put("City-Name", "");
            map.put("City-Code", "");

            map.put("Oa-Id", AdConfig.deviceInfo.getOaId());
            map.put("Android-Id", AdConfig.deviceInfo.getAndroidId());
            map.put("Imei", AdConfig.deviceInfo.getImei());
            map.put("User-Agent", AdConfig.deviceInfo.getUserAgent());
        }
        return map;
    }
}
