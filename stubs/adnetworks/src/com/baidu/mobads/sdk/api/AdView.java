// Stand-in for the Baidu ad SDK banner view AdView: a plain coloured view that reports ready once it has a listener,
// and its exposure once it is on screen, for running the app here; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {

    private AdViewListener listener;
    private boolean shown;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("Baidu banner " + adPlaceId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(41, 98, 255));
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                reportShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady(this);
            if (isAttachedToWindow()) {
                reportShown();
            }
        });
    }

    private void reportShown() {
        if (listener != null && !shown) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(new JSONObject()));
        }
    }
}
