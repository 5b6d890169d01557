/*
 * Base for ad loaders: it holds the shared AdBase that loaders report into, a priority used for
 * ordering, and a level that subclasses compare against an entry's category. Subclasses supply win
 * and loss notifications that return themselves for chaining.
 */
package com.rh.sdk.lib;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class BaseAdLoader<T> implements Comparable<BaseAdLoader> {

    public AdBase state;
    public int priority;

    public int level = 1;

    public void setAdBase(AdBase state) {
        this.state = state;
    }

    /**
     * 反射调用方法
     */
    public Method reflectMethod(String className, String methodName, Class<?>... parameterType) throws ClassNotFoundException, NoSuchMethodException {

        Method method = Class.forName(className).getMethod(methodName, parameterType);
        method.setAccessible(true);
        return method;
    }

    /**
     * construction method of reflect
     */
    public Constructor<?> reflectConstructor(String className, Class<?>... parameterType) throws NoSuchMethodException, ClassNotFoundException {
        return Class.forName(className).getConstructor(parameterType);
    }

    public abstract T notifyLossPrice(int price);

    public abstract T notifyLoss();

    public abstract T notifyWin();

    @Override
    public int compareTo(BaseAdLoader other) {
        return other.getPriority() - this.getPriority();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
