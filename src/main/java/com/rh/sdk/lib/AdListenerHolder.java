package com.rh.sdk.lib;

public class AdListenerHolder {

    public ShowableAd listener;

    public enum AdCategory {
        AD_REWARD,
        AD_SPLASH
    }

    public enum EventFlag {
        IS_READ,
        TIME
    }

    public AdListenerHolder() {
    }

    public void setListener(ShowableAd listener) {
        this.listener = listener;
    }

    public void setAdCategory(AdCategory adCategory) {

    }

    public void setEventFlag(EventFlag eventFlag) {

    }

    public void setDelay(long delay) {

    }

    /**
     * Shows through the stored ad's showLoadedAd. This does nothing until setListener has been
     * given a non-null ad.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.showLoadedAd();
        }
    }
}
