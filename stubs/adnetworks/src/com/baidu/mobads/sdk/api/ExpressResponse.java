// Stand-in for the Baidu ad SDK class ExpressResponse: one express feed ad whose view is a plain coloured view;
// render reports render success and exposure, for running the app here; no network.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Only the interaction listener is ever called, and only from render. The privacy and dislike
 * listeners and the bound activity are stored but never used, and no click callback ever fires.
 */
public class ExpressResponse {

    private final TextView adView;
    private ExpressInteractionListener interactionListener;
    private ExpressAdDownloadWindowListener privacyListener;
    private ExpressDislikeListener dislikeListener;
    private Activity interactionActivity;

    ExpressResponse(Context context, String adPlaceId) {
        adView = new TextView(context);
        adView.setText("Baidu feed " + adPlaceId);
        adView.setGravity(Gravity.CENTER);
        adView.setMinHeight(200);
        adView.setBackgroundColor(Color.rgb(41, 98, 255));
    }

    public View getExpressAdView() {
        return adView;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
        this.privacyListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void bindInteractionActivity(Activity activity) {
        this.interactionActivity = activity;
    }

    /**
     * The width and height passed are the view's size when the posted task runs, which is 0 if it
     * has not been laid out yet.
     */
    public void render() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess(adView, adView.getWidth(), adView.getHeight());
            }
        });
        main.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdExposed();
            }
        });
    }

    public interface ExpressInteractionListener {

        void onAdClick();

        void onAdExposed();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);
    }

    public interface ExpressAdDownloadWindowListener {

        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    public interface ExpressDislikeListener {

        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }
}
