/*
 * Callbacks for feed ads: the loaded FeedData list, per-item render success and close, clicks,
 * exposures and errors.
 */
package com.symetia.sdk.adlistener;

import com.rh.sdk.model.FeedData;

import java.util.List;

public interface FeedAdListener {
    void onADClick();

    void onADClose(FeedData feedData);

    void onADError(int code, String message, String detail);

    void onADExposure();

    void onADLoaded(List<FeedData> feedList);

    void onRenderSuccess(FeedData feedData);
}
