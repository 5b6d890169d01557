/*
 * Base class for channel adapters. Each adapter builds a channel object of type T from an ad
 * manager, an activity, a placement id and a ChannelAdInfo, and reports its version, SDK name,
 * package and channel. Two helpers find a public constructor or a public method of a class by its
 * fully qualified name, so channel code can be reached by reflection.
 */
package com.rh.sdk.lib;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class ChannelAdapter<T> {

    /**
     * Throws ClassNotFoundException when the class is absent, and NoSuchMethodException when no
     * public constructor takes exactly these parameter types.
     */
    public Constructor<?> getInstanceConstructor(String className,
                                                 Class<?>... types) throws NoSuchMethodException, ClassNotFoundException {
        Class<?> clazz = Class.forName(className);
        return clazz.getConstructor(types);
    }

    /**
     * Class.getMethod also finds inherited public methods. Nothing here checks that the method
     * found is static.
     */
    public Method getStaticMethod(String className, String methodName,
                                  Class<?>... types) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = Class.forName(className);
        return clazz.getMethod(methodName, types);
    }

    public abstract T init(AdBase adManager,
                           Activity context,
                           String placementId,
                           ChannelAdInfo info);

    public abstract String getVersion();

    public abstract String getSdkName();

    public abstract String getPackageName();

    public abstract String getChannel();
}
