// Stand-in for the OAID library's class DeviceId: answers a fixed made-up OAID (no device identifier is read),
// for running the app here; no network.
package com.assembly.utils.device;

import android.content.Context;

public class DeviceId {

    /** Stand-in value: a made-up OAID, the same on every run. */
    static final String STAND_IN_OAID = "00000000-stand-in-oaid-000000000000";

    private final OaIdListener listener;

    public DeviceId(Context context, OaIdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the calling thread, before returning.
     */
    public void getOaId() {
        if (listener != null) {
            listener.callBack(STAND_IN_OAID);
        }
    }
}
