/*
 * Callback shape for rewarded video ads. onError takes (int, String), the form MethodProxy
 * produces by calling getErrorCode and getErrorMsg on an error object. onReward receives the
 * reward data as a map.
 */
package com.symetia.sdk.net.model.methodproxy;

import java.util.Map;

public interface  ProxyRewardListener {

    public abstract void onRequest();
    public abstract void onADLoad();

    /**
     * 视频完成回调
     */
    public abstract void onVideoComplete ();

    /**
     * 无广告
     */
    public abstract void onError(int errorCode, String errorMsg);

    /**
     * 激励视频广告页面展示
     */
    public abstract void onADShow();

    public abstract void onADExpose();

    /**
     * 激励视频触发激励
     */
    public abstract void onReward(Map<String, Object> map);

    /**
     * 激励视频广告页面点击
     */
    public abstract void onADClick ();

    /**
     * 视频下载完成
     */
    public abstract void onVideoCached ();

    /**
     * 激励视频广告被关闭
     */
    public abstract void onADClose ();

    /**
     * 广告结果返回为空
     */
    public abstract void adApiError ();

}
