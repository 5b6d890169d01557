/*
 * Numeric ad type codes sent with ad requests; BannerAdManager sends BANNER's 8.
 */
package com.rh.sdk.lib;

public enum AdTypeCode {
    /**
     * code equals ordinal() + 1. Map numbers to types by code, not by ordinal.
     */
    SPLASH(1), INTERSTITIAL(2),  REWARD(3), FEED(4), CONTENT(5), CPU(6), FULLSCREEN(7), BANNER(8);
    AdTypeCode(int code) {
        this.code = code;
    }
    public int code;
}
