// Stand-in for the GDT (Tencent) ad SDK class SplashAD: a fetch answers loaded on the main thread; showAd puts a
// plain view in the container (a click on it reports clicked) and then reports present, exposure, the last tick and dismissed, for running the
// app here; no network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public class SplashAD extends LiteAbstractAD {

    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onNoAD(new AdError(4001, "posId is empty")));
        } else {
            long expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            main.post(() -> listener.onADLoaded(expireTimestamp));
        }
    }

    public void showAd(ViewGroup container) {
        main.post(() -> {
            TextView view = new TextView(context);
            view.setText("GDT splash " + posId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(25, 118, 210));
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
        main.post(listener::onADPresent);
        main.post(listener::onADExposure);
        // This stub sends one tick of 0 and dismisses at once, unlike the SDK, which ticks through
        // a countdown before onADDismissed.
        main.post(() -> listener.onADTick(0L));
        main.post(listener::onADDismissed);
    }
}
