// Stand-in for the Sigmob ad SDK class WindRewardInfo: whether the viewer earned the reward, for
// running the app here; no network.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean reward;

    WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
