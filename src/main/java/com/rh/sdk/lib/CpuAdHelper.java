package com.rh.sdk.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.CpuAdListener;

public class CpuAdHelper {

    public boolean enabled = true;

    public void setEnabled(boolean status) {
        this.enabled = status;
    }

    /**
     * Disabling is applied after loadAd is called. Nothing here turns CpuAd back on.
     */
    public void loadCpuAd(Activity activity, ViewGroup container, String placementId, CpuAdListener listener) {
        CpuAd.getInstance().loadAd(activity, container, placementId, listener);
        if (!enabled) {
            CpuAd.getInstance().setEnabled(false);
        }
    }
}
