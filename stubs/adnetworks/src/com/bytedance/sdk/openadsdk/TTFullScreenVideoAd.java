// Stand-in for the Pangle (ByteDance) ad SDK class TTFullScreenVideoAd: showing reports shown, video complete and
// closed on the main thread, for running the app here; no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private volatile boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The activity and scenes are ignored and no video plays; onSkippedVideo and onAdVideoBarClick
     * are never called by this stub.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        FullScreenVideoAdInteractionListener l = listener;
        if (shown) {
            return;
        }
        shown = true;
        if (l == null) {
            return;
        }
        main.post(l::onAdShow);
        main.post(l::onVideoComplete);
        main.post(l::onAdClose);
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
