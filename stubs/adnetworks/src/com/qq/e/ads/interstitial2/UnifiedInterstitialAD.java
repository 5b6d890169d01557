// Stand-in for the GDT (Tencent) ad SDK class UnifiedInterstitialAD: a load answers received and cached on the main
// thread; the show of its kind (show after loadAD, showFullScreenAD after loadFullScreenAD) reports rendered, opened,
// exposure and closed, the other show nothing, for running the app here; no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD extends LiteAbstractAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private volatile boolean loaded;
    private volatile boolean fullScreen;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        fullScreen = false;
        if (TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onNoAD(new AdError(4001, "posId is empty")));
            return;
        }
        loaded = true;
        main.post(listener::onADReceive);
        main.post(listener::onVideoCached);
    }

    public void loadFullScreenAD() {
        loadAD();
        fullScreen = true;
    }

    public void show() {
        if (!fullScreen) {
            play();
        }
    }

    public void showFullScreenAD(Activity activity) {
        if (fullScreen) {
            play();
        }
    }

    private void play() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(listener::onRenderSuccess);
        main.post(listener::onADOpened);
        main.post(listener::onADExposure);
        // Close follows at once in this stub; in the SDK it comes when the user closes the ad.
        main.post(listener::onADClosed);
    }

    public void destroy() {
        loaded = false;
    }
}
