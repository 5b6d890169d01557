// Stand-in for the OneWay ad SDK class OWRewardedAd: a load answers ready on the main thread; show reports shown,
// finished (the video played out, which earns the reward; skipped for a placement id ending in "-skipped") and
// closed, for running the app here; no network.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

public class OWRewardedAd {

    private final String placementId;
    private final OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        Handler main = new Handler(Looper.getMainLooper());
        OnewayAdCloseType end = placementId.endsWith("-skipped") ? OnewayAdCloseType.SKIPPED : OnewayAdCloseType.COMPLETED;
        main.post(() -> listener.onAdShow(placementId));
        main.post(() -> listener.onAdFinish(placementId, end, ""));
        main.post(() -> listener.onAdClose(placementId, end));
    }

    public void destory() {
        ready = false;
    }
}
