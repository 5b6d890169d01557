// Stand-in for the Octopus ad SDK class NativeAd: a load answers one plain coloured view on the main thread and
// reports its exposure once the view is on screen, for running the app here; no network.
package com.octopus.group;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAd {

    private final Context context;
    private final String adId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener, long timeout) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, float heightDp) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView view = new TextView(context);
            view.setText("Octopus feed " + adId);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(200);
            view.setBackgroundColor(Color.rgb(255, 143, 0));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean shown;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        new Handler(Looper.getMainLooper()).post(listener::onAdShown);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdLoaded(view);
        });
    }
}
