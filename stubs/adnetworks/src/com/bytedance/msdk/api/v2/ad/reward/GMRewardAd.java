// Stand-in for the GroMore (ByteDance) ad SDK class GMRewardAd: a load answers loaded and cached on the main thread;
// showing reports shown, video complete, reward and closed, for running the app here; no network.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private volatile boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            main.post(() -> callback.onRewardVideoLoadFail(new AdError(4001, "ad unit id is empty")));
            return;
        }
        ready = true;
        main.post(callback::onRewardVideoAdLoad);
        main.post(callback::onRewardVideoCached);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener l = listener;
        if (!ready) {
            return;
        }
        ready = false;
        if (l == null) {
            return;
        }
        // Complete and reward are reported at once with no video playing, whereas the real SDK
        // reports them only after the video has played.
        main.post(l::onRewardedAdShow);
        main.post(l::onVideoComplete);
        main.post(() -> l.onRewardVerify(new RewardItem(adUnitId)));
        main.post(l::onRewardedAdClosed);
    }

    public void destroy() {
        ready = false;
    }
}
