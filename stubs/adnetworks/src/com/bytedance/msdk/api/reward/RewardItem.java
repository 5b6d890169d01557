// Stand-in for the GroMore (ByteDance) ad SDK class RewardItem: the reward a finished video grants, for running the
// app here; no network.
package com.bytedance.msdk.api.reward;

public class RewardItem {

    private final String adUnitId;

    public RewardItem(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
