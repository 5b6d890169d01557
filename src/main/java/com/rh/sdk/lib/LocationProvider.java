/*
 * Supplies a cached device location, refetching it through LocationHelper only when the cache is
 * older than cacheSeconds or empty. getLocation needs setContext to have been called and at least
 * one location permission to be granted.
 */
package com.rh.sdk.lib;

import android.content.Context;
import android.content.pm.PackageManager;

public class LocationProvider {

    public static LocationProvider instance;
    public Context context;
    public DoublePair cachedLocation;
    /**
     * Static and in seconds, starting at class load, so within the first 600 seconds a fetch
     * happens only because cachedLocation is null.
     */
    public static long lastFetchTime = System.currentTimeMillis() / 1000;
    public static long cacheSeconds = 600;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    public LocationProvider setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Returns null when there is no context, or when neither location permission is granted.
     */
    public DoublePair getLocation() {
        if (context == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        boolean hasFineLocation = packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocation = packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (hasFineLocation || hasCoarseLocation) {
            // Refresh when the cached location is older than cacheSeconds or missing
            if ((System.currentTimeMillis() / 1000 - lastFetchTime) > cacheSeconds) {
                LocationHelper locationHelper = LocationHelper.getInstance().setContext(context);
                locationHelper.setUseLastKnown(true).startLocation();
                cachedLocation = locationHelper.getGeoPoint();
                // Restarts the period after every fetch; a null result is still refetched on the
                // next call through the branch below.
                lastFetchTime = (System.currentTimeMillis() / 1000);
            } else {
                if (cachedLocation == null) {
                    LocationHelper locationHelper = LocationHelper.getInstance().setContext(context);
                    locationHelper.setUseLastKnown(true).startLocation();
                    cachedLocation = locationHelper.getGeoPoint();
                    lastFetchTime = (System.currentTimeMillis() / 1000);
                }
            }
            return cachedLocation;
        } else {
            return null;
        }
    }

}
