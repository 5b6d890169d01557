// Stand-in for the GDT (Tencent) ad SDK interface RewardVideoADListener: the rewarded-video callbacks the code
// handles, for running the app here; no network.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {

    void onADLoad();

    void onVideoCached();

    void onError(AdError error);

    void onADShow();

    void onADExpose();

    void onADClick();

    void onVideoComplete();

    void onReward(Map<String, Object> map);

    void onADClose();
}
