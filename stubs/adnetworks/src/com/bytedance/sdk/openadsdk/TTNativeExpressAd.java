// Stand-in for the Pangle (ByteDance) ad SDK class TTNativeExpressAd: a plain coloured express view; render answers
// rendered on the main thread and the show callback follows once the view is on screen, for running the app here;
// no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {

    /** Landing-page ad: no app download. */
    private static final int INTERACTION_TYPE = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView view;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;
    private boolean rendered;
    private volatile boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot, String label) {
        float density = context.getResources().getDisplayMetrics().density;
        widthDp = slot.expressWidth;
        heightDp = slot.expressHeight > 0 ? slot.expressHeight : 90;
        view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(230, 74, 25));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(heightDp * density)));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(TTNativeExpressAd.this::show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /**
     * Only stored; no carousel rotates in this stub, unlike Pangle banners.
     */
    public void setSlideIntervalTime(int intervalMillis) {
        slideIntervalTime = intervalMillis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Render always succeeds here, while Pangle may call onRenderFail; this stub also never
     * reports clicks.
     */
    public void render() {
        main.post(() -> {
            rendered = true;
            if (listener != null) {
                listener.onRenderSuccess(view, widthDp, heightDp);
            }
            if (view.isAttachedToWindow()) {
                show();
            }
        });
    }

    private void show() {
        if (rendered && !shown) {
            shown = true;
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE);
            }
        }
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
