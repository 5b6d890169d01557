// Stand-in for the WindMill (ToBid) ad SDK class WMBannerAdRequest: one banner request, for running the app
// here; no network.
package com.windmill.sdk.banner;

import java.util.Map;

public class WMBannerAdRequest {
    final String placementId;
    final String userId;
    final Map<String, Object> options;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
