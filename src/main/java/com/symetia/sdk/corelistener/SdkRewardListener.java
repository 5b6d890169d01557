package com.symetia.sdk.corelistener;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdInfo2;
import com.rh.sdk.lib.AdEventListener;

import java.util.List;

/**
 * 激励视频监听
 *
 */
public interface SdkRewardListener extends AdEventListener {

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
    void onLoaded(AdInfo2 adInfoCore);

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
     * 奖励触达
     *
     * @param adInfoCore
     */
    void onReward(AdInfo2 adInfoCore);

    /**
     * 视频开始回调
     *
     * @param adInfoCore
     */
    void onShow(AdInfo2 adInfoCore);

    /**
     * 曝光回调方法
     *
     * @param adInfoCore
     */
    void onExpose(AdInfo2 adInfoCore);

    /**
     * 点击回调方法
     *
     * @param adInfoCore
     */
    void onClick(AdInfo2 adInfoCore);

    /**
     * 关闭回调方法
     *
     * @param adInfoCore
     */
    void onClose(AdInfo2 adInfoCore);

    /**
     * 广告准备好回调
     *
     * @param adInfoCore
     */
    void onCached(AdInfo2 adInfoCore);

    /**
     * 视频播放完成回调
     *
     * @param adInfoCore
     */
    void onComplete(AdInfo2 adInfoCore);


    /**
     * 执行后回调
     * @param base
     * @param adInfoCore
     */
    @Override
    void onExec(AdBase base, AdInfo2 adInfoCore);
}
