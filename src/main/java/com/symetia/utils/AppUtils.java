/*
 * Reads facts about the running app from its Context and PackageManager, and the OS version from a
 * JVM system property. Every getter turns a missing value into "" or 0, so callers never receive
 * null.
 */
package com.symetia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's name, package and version, and the kernel version. Unknown values are "" or 0.
 */
public class AppUtils {

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getKernelVersion() {
        // os.version can be unset, which yields null here and "" for callers.
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    /**
     * Looks up this app's own package with no flags and returns null when the package manager does
     * not know the name; both version getters turn that null into "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
