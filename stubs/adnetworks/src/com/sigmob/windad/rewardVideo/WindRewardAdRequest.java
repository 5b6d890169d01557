// Stand-in for the Sigmob ad SDK class WindRewardAdRequest: one rewarded-video request, for running
// the app here; no network.
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {
    final String placementId;
    final String userId;
    final Map<String, Object> options;

    /** Made by reflection through its (String, String, Map) constructor. */
    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
