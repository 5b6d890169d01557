/*
 * Callback shape for banner ads; onNoAD(int, String) is the form MethodProxy produces when it
 * splits an error object.
 */
package com.symetia.sdk.net.model.methodproxy;

public interface ProxyBannerListener {
    public abstract void onRequest();
    public abstract void onADReceive();
    public abstract void onNoAD(int errorCode,String message);
    public abstract void onADClicked( );
    public abstract void onADExposure( );

    /**
     * 广告关闭
     */
    public abstract void onADClosed();
}
