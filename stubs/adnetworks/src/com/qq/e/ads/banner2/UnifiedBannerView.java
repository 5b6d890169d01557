// Stand-in for the GDT (Tencent) ad SDK class UnifiedBannerView: a plain coloured view; a load answers received on
// the main thread and exposure follows once the view is on screen, for running the app here; no network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(25, 118, 210));
        TextView label = new TextView(activity);
        label.setText("GDT banner " + posId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(UnifiedBannerView.this::expose);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void loadAD() {
        exposed = false;
        if (TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onNoAD(new AdError(4001, "posId is empty")));
            return;
        }
        main.post(listener::onADReceive);
        // The code adds the view in onADReceive; if it was already on screen, exposure follows here.
        main.post(() -> {
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            listener.onADExposure();
        }
    }
}
