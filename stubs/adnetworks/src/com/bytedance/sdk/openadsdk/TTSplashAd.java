// Stand-in for the Pangle (ByteDance) ad SDK class TTSplashAd: a plain coloured splash view; once the code has put
// it in a container it reports shown and then time over (a click on it reports clicked), for running the app here; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTSplashAd {

    private static final int INTERACTION_TYPE = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView view;
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context, String codeId) {
        view = new TextView(context);
        view.setText("Pangle splash " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(230, 74, 25));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_TYPE);
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The code adds the returned view to its container right away; the show follows once it is there. */
    public View getSplashView() {
        // Time over follows the show at once here, with no countdown or skip button, so onAdSkip
        // is never called; Pangle counts down first.
        main.post(() -> {
            if (shown || view.getParent() == null || listener == null) {
                return;
            }
            shown = true;
            listener.onAdShow(view, INTERACTION_TYPE);
            main.post(listener::onAdTimeOver);
        });
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
