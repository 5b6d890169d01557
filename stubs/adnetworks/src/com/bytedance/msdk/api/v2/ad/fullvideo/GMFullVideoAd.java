// Stand-in for the GroMore (ByteDance) ad SDK class GMFullVideoAd: a load answers loaded and cached on the main
// thread; showing reports shown, video complete and closed, for running the app here; no network.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMFullVideoAdListener listener;
    private volatile boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            main.post(() -> callback.onFullVideoLoadFail(new AdError(4001, "ad unit id is empty")));
            return;
        }
        ready = true;
        main.post(callback::onFullVideoAdLoad);
        main.post(callback::onFullVideoCached);
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        GMFullVideoAdListener l = listener;
        if (!ready) {
            return;
        }
        ready = false;
        if (l == null) {
            return;
        }
        // Video complete is reported at once with no video played, unlike the real SDK.
        main.post(l::onFullVideoAdShow);
        main.post(l::onVideoComplete);
        main.post(l::onFullVideoAdClosed);
    }

    public void destroy() {
        ready = false;
    }
}
