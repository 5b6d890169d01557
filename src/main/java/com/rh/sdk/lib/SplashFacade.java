/*
 * Forwards splash and reward loads to the SplashAdManager singleton; the two loads differ only in
 * the debug flag set before load, and isReady asks the same singleton.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.SplashAdListener;

public class SplashFacade {

    public void loadSplash(Activity activity, ViewGroup group, String placementId, SplashAdListener listener){
        SplashAdManager.getInstance().setDebug(false)
                .load(activity, group, placementId, listener);
    }

    public boolean isReady(){
        // Returns false rather than failing if getInstance yields null.
        if(SplashAdManager.getInstance() != null){
            return SplashAdManager.getInstance().isReady();
        }else{
            return false;
        }
    }

    public void loadReward(Activity activity, ViewGroup group, String placementId, SplashAdListener listener){
        SplashAdManager.getInstance().setDebug(true)
                .load(activity, group, placementId, listener);
    }

}
