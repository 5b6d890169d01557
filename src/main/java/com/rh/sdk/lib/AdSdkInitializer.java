package com.rh.sdk.lib;

import android.content.Context;

import com.symetia.sdk.adlistener.InitAdListener;

/**
 * SDK 初始化入口，委托 InitAdManager。
 */
public class AdSdkInitializer {

    /**
     * 初始化 SDK
     *
     * @param context  上下文
     * @param listener 初始化回调
     */
    public void initSdk(Context context, InitAdListener listener) {
        // Delegates to the shared InitAdManager instance without adding checks of its own.
        InitAdManager.getInstance().init(context, listener);
    }
}
