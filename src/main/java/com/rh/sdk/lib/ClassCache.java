package com.rh.sdk.lib;

import android.text.TextUtils;

import java.util.HashMap;

public class ClassCache {
    public HashMap<String, Class<?>> classMap = new HashMap<>();

    /**
     * Returns null when nothing is registered under the name.
     */
    public synchronized Class<?> findClass(String pkgName) {
        if (classMap.containsKey(pkgName)) {
            return classMap.get(pkgName);
        }
        return null;
    }

    /**
     * Returns true for any non-empty name with a non-null class, even when the name already
     * exists. The first class registered under a name is kept.
     */
    public synchronized boolean registerClass(String clsName, Class<?> cls) {
        if (!TextUtils.isEmpty(clsName) && cls != null) {
            if (!classMap.containsKey(clsName)) {
                classMap.put(clsName, cls);
            }
            return true;
        }
        return false;
    }
}
