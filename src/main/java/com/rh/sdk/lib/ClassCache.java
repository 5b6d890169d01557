/*
 * Maps names to Class objects under the instance lock. Lookups return null for unknown names.
 */
package com.rh.sdk.lib;

import android.text.TextUtils;

import java.util.HashMap;

public class ClassCache {
    public HashMap<String, Class<?>> classMap = new HashMap<>();

    public synchronized Class<?> findClass(String name) {
        if (classMap.containsKey(name)) {
            return classMap.get(name);
        }
        return null;
    }

    public synchronized boolean registerClass(String name, Class<?> cls) {
        if (!TextUtils.isEmpty(name) && cls != null) {
            // The first class registered for a name is kept, yet a repeat still returns true.
            if (!classMap.containsKey(name)) {
                classMap.put(name, cls);
            }
            return true;
        }
        return false;
    }
}
