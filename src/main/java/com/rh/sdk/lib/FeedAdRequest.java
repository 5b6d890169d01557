/*
 * Collects feed ad options (count, page index, autoplay) through setters. load then passes them to
 * a new FeedAdLoader and starts it with the given listener.
 */
package com.rh.sdk.lib;

import android.app.Activity;

import com.symetia.sdk.adlistener.FeedAdListener;

public class FeedAdRequest {
    public int adCount = 1;

    public int pageIndex;

    public boolean autoPlay = false;

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void load(Activity context, String placementId, FeedAdListener listener) {
        // Each call builds a fresh loader, so separate loads share no loader state. init receives
        // null as its second argument.
        FeedAdLoader loader = new FeedAdLoader();
        loader.setMaxLoads(adCount);
        loader.setAdCount(pageIndex);
        loader.setAutoPlay(autoPlay);
        loader.init(context, null, placementId, listener);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
