// Stand-in for the BeiZi ad SDK class NativeAd: a feed ad that loads a plain view at once and
// reports the show once that view is in a window, on the UI thread, for running the app here; no
// network.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public class NativeAd {
    private final Context context;
    private final String adId;
    private final long timeout;
    private final int adCount;
    private NativeAdListener listener;

    /** Made by reflection through its (Context, String, NativeAdListener, long, int) constructor. */
    public NativeAd(Context context, String adId, NativeAdListener listener, long timeout, int adCount) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
        this.timeout = timeout;
        this.adCount = adCount;
    }

    /** The size is in dp; 0 leaves that side to the content. */
    public void loadAd(int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText("BeiZi feed " + adId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF8E24AA);
        view.setMinHeight((int) (120 * density));
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? (int) (width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? (int) (height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    post(NativeAdListener::onAdShown);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        post(l -> l.onAdLoaded(view));
    }

    /** The stand-in's ad has no video, so there is nothing to resume. */
    public void resume() {
    }

    /** No callback comes after this. */
    public void destroy() {
        listener = null;
    }

    private void post(Consumer<NativeAdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
