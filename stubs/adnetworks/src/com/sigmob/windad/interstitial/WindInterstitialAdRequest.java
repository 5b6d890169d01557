// Stand-in for the Sigmob ad SDK class WindInterstitialAdRequest: one interstitial request, for
// running the app here; no network.
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {
    final String placementId;
    final String userId;
    final Map<String, Object> options;

    /** Made by reflection through its (String, String, Map) constructor. */
    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
