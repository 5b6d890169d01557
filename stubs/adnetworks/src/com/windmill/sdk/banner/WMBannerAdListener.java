// Stand-in for the WindMill (ToBid) ad SDK interface WMBannerAdListener, for running the app here;
// no network.
package com.windmill.sdk.banner;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMBannerAdListener {
    void onAdLoadError(WindMillError error, String placementId);

    void onAdLoadSuccess(String placementId);

    void onAdClosed(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdShown(AdInfo adInfo);

    void onAdAutoRefreshed(AdInfo adInfo);

    void onAdAutoRefreshFail(WindMillError error, String placementId);
}
