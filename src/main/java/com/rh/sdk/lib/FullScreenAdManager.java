package com.rh.sdk.lib;

import android.app.Activity;

import com.symetia.sdk.adlistener.FullScreenAdListener;

public class FullScreenAdManager {
    public boolean autoLoad = true;

    public FullScreenAdManager() {

    }

    public boolean getAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean tag) {
        autoLoad = tag;
    }

    /**
     * Each call starts a new FullScreenAdController carrying this manager's autoLoad flag. No
     * container view is passed.
     */
    public void showFullScreenAd(Activity activity, String adsId, FullScreenAdListener loadListener) {
        FullScreenAdController adManager = new FullScreenAdController();
        adManager.setAutoLoad(getAutoLoad());
        adManager.init(activity,null,adsId,loadListener);
    }


}
