/*
 * Enumerates the ad kinds the SDK handles, each holding a fixed string label that its constructor
 * sets once.
 */
package com.rh.sdk.lib;

public enum AdType {
    INIT("init"),
    SPLASH("splashAd"),
    INTERSTITIAL("interstitialAd"),
    REWARD("rewardAd"),
    FEEDAD("feedAd"),
    CONTENTAD("contentAd"),
    CPUAD("cpuAd"),
    FULLSCREENAD("fullScreenAd"),
    BANNERAD("bannerAd");

    public String label;

    AdType(String code) {
        this.label = code;
    }
}
