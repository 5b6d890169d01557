/*
 * Callback shape for splash ads, covering load, present, click, exposure, dismissal and countdown.
 * onNoAD takes the (int, String) pair that MethodProxy builds.
 */
package com.symetia.sdk.net.model.methodproxy;

public interface ProxySplashListener {

    /**
     * 广告加载完成
     */

    void onADLoaded(long time);

    /**
     * 请求广告
     */

    public abstract void onRequest();

    /**
     * 广告展示
     */
    public abstract void onADPresent();

    /**
     * 无广告
     */
    public abstract void onNoAD(int errorCode,String errorMsg);


    public abstract void onADClicked();

    public abstract void onADExposure();

    /**
     * 广告关闭
     */
    public abstract void onADDismissed();

    /**
     * The argument is the remaining countdown in milliseconds, as its name says.
     */
    public abstract void onADTick(long millisUntilFinished);

}
