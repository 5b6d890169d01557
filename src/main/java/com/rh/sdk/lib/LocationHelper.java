/*
 * Reads the device location through the Android LocationManager and holds the latest fix as a
 * longitude/latitude pair. Callers take the shared instance, set a Context, choose a mode with
 * setUseLastKnown, then call startLocation. requestLocation checks the location permissions and
 * builds coarse, low-power Criteria only while the GPS provider is enabled. It then either copies
 * the best provider's cached fix into geoPoint, or registers a LocationUpdateListener that pushes
 * each fix and provider change to the callback field.
 */
package com.rh.sdk.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.symetia.utils.LogUtils;

import java.util.List;

/**
 * 经纬度获取工具类
 */
public class LocationHelper {

    public static final String LOG_TAG = "com.rh.sdk.lib.t1";
    @SuppressLint("StaticFieldLeak")
    public static LocationHelper instance = null;
    public Context context;
    public DoublePair geoPoint;
    public LocationManager locationManager;
    public LocationUpdateListener listener;

    /**
     * True by default, so requestLocation reads the cached fix once instead of registering for
     * updates.
     */
    public boolean useLastKnown = true;

    /**
     * Written only in last-known mode, while providerName is written only in update mode.
     */
    public Location lastLocation;
    public String providerName;
    public AdCallback callback;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * A null argument is ignored, so the previously set Context stays in use.
     */
    public LocationHelper setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        return this;
    }

    public LocationHelper setUseLastKnown(boolean useLastKnown) {
        this.useLastKnown = useLastKnown;
        return this;
    }

    public DoublePair getGeoPoint() {
        // Before any fix is stored, a new default pair is returned, so callers never receive null.
        return geoPoint == null ? new DoublePair() : geoPoint;
    }

    /**
     * Returns null when the GPS provider is off, even if other providers are enabled;
     * requestLocation treats null as location being disabled.
     */
    public final Criteria buildCriteria() {
        LogUtils.d("location permission ：" + isGpsEnabled());

        if (isGpsEnabled()) {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
            }
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);  //低精度
            criteria.setAltitudeRequired(false);  //不要求海拔
            criteria.setBearingRequired(false);  //不要求方位
            criteria.setSpeedRequired(false);   //不要求速度
            criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
            return criteria;
        }

        return null;
    }

    public boolean isGpsEnabled() {
        if (locationManager == null) {
            // Needs setContext to have been called first, or this dereferences a null Context.
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void startLocation() {
        requestLocation();
    }

    public final void requestLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        PackageManager pm = context.getPackageManager();
        // Checks through PackageManager whether the permission is granted to this package; either
        // the fine or the coarse permission lets the request proceed.
        boolean hasFineLocation = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_FINE_LOCATION",
                        context.getPackageName()));
        boolean hasCoarseLocation = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                        context.getPackageName()));

        if (hasFineLocation || hasCoarseLocation) {
            // Criteria是规则，标准，犹豫条件
            Criteria criteria = buildCriteria();
            if (criteria != null) {
                if (useLastKnown) {
                    // Passing false lets getBestProvider name a provider that is currently
                    // disabled; if it has no cached fix, geoPoint keeps its previous value.
                    lastLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
                    if (lastLocation != null) {
                        // Longitude goes first, then latitude.
                        geoPoint = new DoublePair(lastLocation.getLongitude(), lastLocation.getLatitude());
                    }
                } else {
                    providerName = locationManager.getBestProvider(criteria, false);
                    // The listener of an earlier call is unregistered before its replacement.
                    if (listener != null) {
                        locationManager.removeUpdates(listener);
                    }
                    listener = new LocationUpdateListener(context, callback);
                    // Zero minimum time and distance ask for every update the provider delivers.
                    locationManager.requestLocationUpdates(providerName, 0L, 0F, listener);
                }
            } else {
                // Error 3003 is reported only in update mode; last-known mode returns quietly and
                // leaves geoPoint unchanged.
                if (!useLastKnown && callback != null) {
                    callback.onError(3003, "Location not enabled");
                }
            }
        } else {
            if (callback != null) {
                // Error 3001 is reported in both modes whenever neither location permission is
                // granted.
                callback.onError(3001, "The location permission is not obtained");
            }
        }
    }

    /**
     * Static, so it holds no reference to the helper; the Context argument is not stored.
     */
    public static class LocationUpdateListener implements LocationListener {

        public AdCallback callback;

        public LocationUpdateListener(Context context, AdCallback callback) {
            this.callback = callback;
        }

        /**
         * 当有可用的位置提供器时，报告当前位置
         *
         * @param location 当前位置
         */
        @Override
        public void onLocationChanged(Location location) {
            Log.d(LOG_TAG, "onLocationChanged：" + location.getLongitude());
            // Uses the same longitude-then-latitude order as the last-known path, but does not
            // update the helper's geoPoint.
            DoublePair point = new DoublePair(location.getLongitude(), location.getLatitude());
            if (callback != null) {
                callback.onResult(point);
            }
        }

        /**
         * 因为地理位置改变服务而 当位置提供者被禁用时 调用该方法。参数provider:该方法指定有变化的地理位置提供者
         */
        @Override
        public void onProviderDisabled(String provider) {
            Log.e(LOG_TAG, "onProviderDisabled");
            if (callback != null) {
                // Reports false here and true when the provider is enabled again.
                callback.onStatus(provider, false);
            }
        }

        /**
         * 因为地理位置改变服务而 当位置提供者被启用时 调用该方法。参数provider:该方法指定有变化的地理位置提供者
         */
        @Override
        public void onProviderEnabled(String provider) {
            Log.e(LOG_TAG, "onProviderEnabled");
            if (callback != null) {
                callback.onStatus(provider, true);
            }
        }

        /**
         * 因为地理位置改变服务而因为位置提供者的状态改变时 调用该方法，
         * 例如，该地理位置提供者在服务区外且短时间内不可能回到服务区，则状态由当前值变为：
         * <p>
         * OUT_OF_SERVICE:位置提供者服务停止
         * <p>
         * TEMPORARILY_UNAVAILABLE：位置提供者暂停服务
         * <p>
         * AVAILABLE:位置提供者可用
         *
         * 参数status:当前状态，extras状态信息；参数provider:该方法指定有变化的地理位置提供者
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e(LOG_TAG, "onStatusChanged");
            if (callback != null) {
                // Passes on the platform's raw status code and extras unchanged.
                callback.onEvent(provider, status, extras);
            }
        }
    }
}
