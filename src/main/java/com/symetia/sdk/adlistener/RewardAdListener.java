/*
 * Callbacks for a reward ad's lifecycle, including caching, showing, completion and a reward
 * passed as a String.
 */
package com.symetia.sdk.adlistener;

public interface RewardAdListener {
    void onADCached();

    void onADClick();

    void onADClose();

    void onADComplete();

    void onADError(int code, String message, String detail);

    void onADExpose();

    void onADLoaded();

    void onADReward(String rewardInfo);

    void onADShow();
}
