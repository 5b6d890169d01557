// Stand-in for the GDT (Tencent) ad SDK class LiteAbstractAD: the bidding part shared by the full-screen ads (a
// fixed eCPM; win and loss notices are only recorded), for running the app here; no network.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD {

    /** Every callback is posted here, as the SDK answers on the UI thread. */
    protected final Handler main = new Handler(Looper.getMainLooper());
    private Map<String, Object> winNotice;
    private int lossPrice = -1;

    /**
     * This stub always returns 100; the SDK returns the loaded ad's own eCPM.
     */
    public int getECPM() {
        return 100;
    }

    public void sendWinNotification(Map<String, Object> params) {
        winNotice = new HashMap<>(params);
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
        lossPrice = price;
    }
}
