/*
 * Maps channel keys to adapter classes; getChannelMap builds a new map on each call, and that map
 * holds only key "1", mapped to Budget.
 */
package com.rh.sdk.lib;

import com.symetia.sdk.channel.ic1.Budget;

import java.util.HashMap;

public class ChannelClassMap {

    public static final Class<?> budgetClass = Budget.class;

    public static HashMap<String, Class<?>> getChannelMap() {
        HashMap<String, Class<?>> classMaps = new HashMap<>();

        classMaps.put("1", budgetClass);

        return classMaps;
    }
}
