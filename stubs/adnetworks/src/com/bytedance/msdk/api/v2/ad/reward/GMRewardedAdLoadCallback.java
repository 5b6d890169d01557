// Stand-in for the GroMore (ByteDance) ad SDK interface GMRewardedAdLoadCallback: rewarded-video load results, for
// running the app here; no network.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {

    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError adError);
}
