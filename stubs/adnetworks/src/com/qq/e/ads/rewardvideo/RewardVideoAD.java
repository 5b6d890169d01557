// Stand-in for the GDT (Tencent) ad SDK class RewardVideoAD: a load answers loaded and cached on the main thread;
// showAD reports show, exposure, video complete, reward and close, for running the app here; no network.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private volatile boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onError(new AdError(4001, "posId is empty")));
            return;
        }
        loaded = true;
        main.post(listener::onADLoad);
        main.post(listener::onVideoCached);
    }

    public void showAD() {
        // Called from any thread; every callback is posted to the main thread.
        if (!loaded) {
            return;
        }
        loaded = false;
        Map<String, Object> reward = new HashMap<>();
        reward.put("posId", posId);
        // All five follow at once in this stub; in the SDK they come as the video is shown and
        // played.
        main.post(listener::onADShow);
        main.post(listener::onADExpose);
        main.post(listener::onVideoComplete);
        main.post(() -> listener.onReward(reward));
        main.post(listener::onADClose);
    }

    public void showAD(Activity activity) {
        showAD();
    }
}
