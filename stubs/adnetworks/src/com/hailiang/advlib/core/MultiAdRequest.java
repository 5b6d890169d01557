// Part of the QuMeng ad SDK stand-in: the request AiClkAdManager hands out; it answers one ad on the main thread,
// for running the app here; no network.
package com.hailiang.advlib.core;

import android.os.Handler;
import android.os.Looper;

public final class MultiAdRequest implements IMultiAdRequest {

    @Override
    public void invokeADV(AdRequestParam param) {
        // This always loads one ad and never calls onAdFailed; the QuMeng SDK fetches ads from its
        // servers and can fail.
        new Handler(Looper.getMainLooper()).post(() -> param.loadListener.onADLoaded(new MultiAdObject(param)));
    }
}
