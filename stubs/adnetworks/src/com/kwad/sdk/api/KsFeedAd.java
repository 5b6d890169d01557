// Stand-in for the Kuaishou ad SDK class KsFeedAd: a feed ad whose plain view reports the show
// once it is attached to a window, and clicks, for running the app here; no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsFeedAd {
    private final KsScene scene;
    private final int index;
    private KsAdVideoPlayConfig playConfig;
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig playConfig) {
        // Only stored; sound and autoplay settings have no effect on the plain view here.
        this.playConfig = playConfig;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The same view on every call; scene.width (px) is its width when set. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            View view = KsAdSDK.adView(context, "Kuaishou feed " + scene.posId + " #" + (index + 1));
            view.setLayoutParams(new ViewGroup.LayoutParams(scene.width > 0 ? scene.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only click and show are ever sent; dislike and download-tip events never fire here.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean shown;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        KsAdSDK.post(() -> {
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            feedView = view;
        }
        return feedView;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
