/*
 * Lets an app load a CPU ad through the shared CpuAd singleton, first copying this helper's
 * auto-report flag onto it.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.CpuAdListener;

public class CpuAdHelper {

    /**
     * Default true; applied only when loadCpuAd runs.
     */
    public boolean enabled = true;

    public void setEnabled(boolean status) {
        this.enabled = status;
    }

    /**
     * The shared CpuAd takes this helper's flag before it loads.
     */
    public void loadCpuAd(Activity activity, ViewGroup container, String placementId, CpuAdListener listener) {
        CpuAd.getInstance().setEnabled(enabled);
        CpuAd.getInstance().loadAd(activity, container, placementId, listener);
    }
}
