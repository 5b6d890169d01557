/*
 * Load states a channel's ChannelAdInfo can carry, such as LOAD_ERROR.
 */
package com.rh.sdk.lib;

public enum LoadState {
    LOADING, LOADED, NO_ADS, LOAD_ERROR, LOAD_TIME_OUT
}
