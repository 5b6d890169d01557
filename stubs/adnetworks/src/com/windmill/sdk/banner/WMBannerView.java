// Stand-in for the WindMill (ToBid) ad SDK class WMBannerView: a banner view that fills itself
// with a plain view and a close control on load and reports the show once it is in a window, and
// the close when that control is tapped, on the UI thread, for running the app here; no network.
package com.windmill.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.models.AdInfo;

public class WMBannerView extends FrameLayout {
    private final AdInfo adInfo = new AdInfo();
    private WMBannerAdListener listener;
    private boolean autoAnimation;
    private boolean loaded;
    private boolean shown;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    public void loadAd(WMBannerAdRequest request) {
        TextView view = new TextView(getContext());
        view.setText("WindMill banner " + request.placementId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF43A047);
        view.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(adInfo);
            }
        });
        TextView close = new TextView(getContext());
        close.setText("\u00d7");
        close.setContentDescription("close");
        close.setTextColor(Color.WHITE);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClosed(adInfo);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            loaded = true;
            shown = false;
            if (listener != null) {
                listener.onAdLoadSuccess(request.placementId);
            }
            showIfAttached();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfAttached();
    }

    /** The show is told once per load, when the loaded banner is in a window. */
    private void showIfAttached() {
        if (loaded && !shown && isAttachedToWindow()) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onAdShown(adInfo);
                }
            });
        }
    }
}
