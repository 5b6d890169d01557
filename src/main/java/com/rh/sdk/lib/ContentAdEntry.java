/*
 * Passes a content ad request straight to the ContentAdManager singleton's init, with the
 * activity, container, config id and listener.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.ContentAdListener;

public class ContentAdEntry {
    public void showContentAd(Activity activity, ViewGroup container, String configId, ContentAdListener adListener) {
        ContentAdManager.getInstance().init(activity, container, configId, adListener);
    }
}
