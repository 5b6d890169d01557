// Stand-in for the WindMill (ToBid) ad SDK class WMRewardInfo: whether the viewer earned the
// reward, for running the app here; no network.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final boolean reward;

    WMRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
