/*
 * Exposes twelve ad-channel Budget classes as public constants and hands them out as a list. Each
 * channel package defines its own class named Budget, so only the wc1 one is imported and the rest
 * are written with their full package names.
 */
package com.rh.sdk.lib;

import com.symetia.sdk.channel.wc1.Budget;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告渠道 Budget 类注册表。
 */
public class BudgetChannelRegistry {

    public static final Class<?> wc1Budget  = Budget.class;
    public static final Class<?> wc2Budget  = com.symetia.sdk.channel.wc2.Budget.class;
    public static final Class<?> wc3Budget  = com.symetia.sdk.channel.wc3.Budget.class;
    public static final Class<?> wc4Budget  = com.symetia.sdk.channel.wc4.Budget.class;
    public static final Class<?> wc6Budget  = com.symetia.sdk.channel.wc6.Budget.class;
    public static final Class<?> wc7Budget  = com.symetia.sdk.channel.wc7.Budget.class;
    public static final Class<?> wc11Budget = com.symetia.sdk.channel.wc11.Budget.class;
    public static final Class<?> wc12Budget = com.symetia.sdk.channel.wc12.Budget.class;
    public static final Class<?> wc13Budget = com.symetia.sdk.channel.wc13.Budget.class;
    public static final Class<?> wc14Budget = com.symetia.sdk.channel.wc14.Budget.class;
    public static final Class<?> wc15Budget = com.symetia.sdk.channel.wc15.Budget.class;
    public static final Class<?> wc20Budget = com.symetia.sdk.channel.wc20.Budget.class;

    /** 返回所有已注册的 Budget 类 */
    public static List<Class<?>> getBudgetClasses() {
        List<Class<?>> classes = new ArrayList<>();
        classes.add(wc1Budget);
        classes.add(wc2Budget);
        classes.add(wc3Budget);
        classes.add(wc4Budget);
        classes.add(wc6Budget);
        classes.add(wc7Budget);
        classes.add(wc11Budget);
        classes.add(wc12Budget);
        classes.add(wc13Budget);
        classes.add(wc14Budget);
        classes.add(wc15Budget);
        classes.add(wc20Budget);
        return classes;
    }
}
