package com.rh.sdk.lib;

public enum AdType2 {
    /**
     * code equals ordinal() + 1. Map numbers to types by code, not by ordinal.
     */
    SPLASH(1), INTERSTITIAL(2),  REWARD(3), FEED(4), CONTENT(5), CPU(6), FULLSCREEN(7), BANNER(8);
    AdType2(int code) {
        this.code = code;
    }
    public int code;
}
