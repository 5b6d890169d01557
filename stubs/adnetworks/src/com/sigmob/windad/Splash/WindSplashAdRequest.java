// Stand-in for the Sigmob ad SDK class WindSplashAdRequest: one splash request, for running the
// app here; no network.
package com.sigmob.windad.Splash;

import android.view.View;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;
    final View view;
    final Map<String, Object> options;
    boolean disableAutoHideAd;
    int fetchDelay;

    /** Made by reflection through its (String, View, Map) constructor. */
    public WindSplashAdRequest(String placementId, View view, Map<String, Object> options) {
        this.placementId = placementId;
        this.view = view;
        this.options = options;
    }

    /** When set, the ad's view stays in the container after the ad closes. */
    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }
}
