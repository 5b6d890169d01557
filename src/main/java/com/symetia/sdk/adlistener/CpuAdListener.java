/*
 * Callbacks for a CpuPage load, a load error, and a reward.
 */
package com.symetia.sdk.adlistener;

import com.rh.sdk.model.itemData.CpuPage;

public interface CpuAdListener {
    void onADError(int code, String message, String detail);

    void onLoaded(CpuPage cpuPage);

    void onReward();
}
