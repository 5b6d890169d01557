package com.symetia.sdk.corelistener;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdInfo2;
import com.rh.sdk.lib.AdEventListener;

import java.util.List;

/**
 * 全屏监听
 *
 */
public interface SdkFullScreenListener extends AdEventListener {

    /**
     * 广告请求
     *
     * @param adInfoCore
     */
    void onRequest(AdInfo2 adInfoCore);

    /**
     * 广告加载成功
     *
     * @param adInfoCore
     */
    void onADLoaded(AdInfo2 adInfoCore);

    /**
     * 播放开始
     * @param adInfoCore
     */
    void onPlayStart(AdInfo2 adInfoCore);

    /**
     * 播放结束
     * @param adInfoCore
     */
    void onPlayEnd(AdInfo2 adInfoCore);

    /**
     * 广告失败
     *
     * @param trade_number
     * @param code
     * @param msg
     * @param adInfoList
     */
    @Override
    void onError(String trade_number, int code, String msg, List<AdInfo2> adInfoList);


    /**
     * 超时
     *
     * @param trade_number
     * @param code
     * @param msg
     */
    void onTimeOut(String trade_number, int code, String msg);

    /**
     * 点击回调方法
     *
     * @param adInfoCore
     */
    void onADClicked(AdInfo2 adInfoCore);

    /**
     * 上报
     *
     * @param trade_number
     * @param code
     * @param adInfoList
     */
    @Override
    void onReport(String trade_number, int code, List<AdInfo2> adInfoList);

    /**
     * 竞价上报
     *
     * @param trade_number
     * @param code
     * @param adInfoList
     */
    @Override
    void onBiddingReport(String trade_number, int code, List<AdInfo2> adInfoList);

    /**
     * 曝光回调方法
     *
     * @param adInfoCore
     */
    void onADExposure(AdInfo2 adInfoCore);

    /**
     * 跳过回调方法
     *
     * @param adInfoCore
     */
    public void onADSkipped(AdInfo2 adInfoCore);

    /**
     * 关闭回调方法
     *
     * @param adInfoCore
     */
    public void onADClose(AdInfo2 adInfoCore);

    /**
     * 执行后回调
     * @param base
     * @param adInfoCore
     */
    @Override
    void onExec(AdBase base, AdInfo2 adInfoCore);
}
