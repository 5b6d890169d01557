// Stand-in for the OneWay ad SDK class OWSplashAd: a load answers ready on the main thread; showing puts a plain
// view in the container (a click on it reports clicked) and then reports shown and finished, for running the app here; no network.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWSplashAdListener;

public class OWSplashAd {

    private final Activity activity;
    private final String placementId;
    private final OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadSplashAd() {
        new Handler(Looper.getMainLooper()).post(listener::onAdReady);
    }

    public void showSplashAd(ViewGroup container) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            TextView view = new TextView(activity);
            view.setText("OneWay splash " + placementId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(156, 39, 176));
            view.setOnClickListener(v -> listener.onAdClick());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
        main.post(listener::onAdShow);
        main.post(listener::onAdFinish);
    }
}
