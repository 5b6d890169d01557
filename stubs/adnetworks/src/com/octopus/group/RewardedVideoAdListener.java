// Stand-in for the Octopus ad SDK interface RewardedVideoAdListener: the reward video callbacks the app implements, for running the app here; no network.
package com.octopus.group;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoAdShown();

    void onRewardedVideoClick();

    void onRewarded();

    void onRewardedVideoAdClosed();
}
