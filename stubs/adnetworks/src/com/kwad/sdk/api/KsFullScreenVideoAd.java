// Stand-in for the Kuaishou ad SDK class KsFullScreenVideoAd: show puts a plain video page over the
// activity and plays a 15-second video (on the UI thread's clock); at its end the video ends and the
// page is dismissed; a page closed before that (its activity goes) is a skipped video, then
// dismissed; told to the listener on the UI thread, for running the app here; no network.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class KsFullScreenVideoAd {
    /** How long the stand-in's video plays. */
    static final long VIDEO_MS = 15_000L;

    private final KsScene scene;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;
    private boolean ended;
    private int bidEcpm;
    private int lossEcpm;

    KsFullScreenVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        // A fixed bid for every ad, where the SDK gives the price of the ad it loaded.
        return KsAdSDK.ECPM;
    }

    /** Enabled until it has been shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    /** Only recorded. */
    public void setBidEcpm(int bidEcpm, int lossEcpm) {
        this.bidEcpm = bidEcpm;
        this.lossEcpm = lossEcpm;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays once; a second call does nothing. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        if (shown) {
            return;
        }
        shown = true;
        if (l == null) {
            return;
        }
        // A label stands for the video; the config is ignored and clicks are never reported.
        View page = KsAdSDK.adView(activity, "Kuaishou full-screen video");
        Handler main = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            if (ended) {
                return;
            }
            ended = true;
            l.onVideoPlayEnd();
            l.onPageDismiss();
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
        };
        page.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!ended) {
                    ended = true;
                    main.removeCallbacks(end);
                    main.post(() -> {
                        l.onSkippedVideo();
                        l.onPageDismiss();
                    });
                }
            }
        });
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        KsAdSDK.post(l::onVideoPlayStart);
        main.postDelayed(end, VIDEO_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
