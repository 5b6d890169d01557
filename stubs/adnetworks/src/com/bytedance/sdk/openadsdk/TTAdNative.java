// Stand-in for the Pangle (ByteDance) ad SDK class TTAdNative: each load answers its listener on the main thread,
// with an error when the slot has no code id, for running the app here; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private static final int ERROR_NO_CODE_ID = 4001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, "banner");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, "feed");
    }

    /**
     * A load fails here only on an empty code id, and onTimeout is never called; Pangle also fails
     * on network errors or no fill, and times out.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            main.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        TTSplashAd ad = new TTSplashAd(context, slot.codeId);
        main.post(() -> listener.onSplashAdLoad(ad));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            main.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        main.post(() -> listener.onFullScreenVideoAdLoad(ad));
        main.post(() -> listener.onFullScreenVideoCached());
        main.post(() -> listener.onFullScreenVideoCached(ad));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.codeId)) {
            main.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        // The expiry here is always one hour after load, rather than a time that comes with the
        // ad.
        TTRewardVideoAd ad = new TTRewardVideoAd(System.currentTimeMillis() + 60 * 60 * 1000L,
                !slot.codeId.endsWith("-unverified"));
        main.post(() -> listener.onRewardVideoAdLoad(ad));
        main.post(() -> listener.onRewardVideoCached());
        main.post(() -> listener.onRewardVideoCached(ad));
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, String kind) {
        if (TextUtils.isEmpty(slot.codeId)) {
            main.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(slot.adCount, 1); i++) {
            ads.add(new TTNativeExpressAd(context, slot, "Pangle " + kind + " " + slot.codeId + " #" + (i + 1)));
        }
        main.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
