package com.symetia.sdk.corelistener;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.ChannelAdInfo;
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
    void onRequest(ChannelAdInfo adInfoCore);

    /**
     * 广告加载成功
     *
     * @param adInfoCore
     */
    void onLoaded(ChannelAdInfo adInfoCore);

    /**
     * 广告失败
     *
     * @param trade_number
     * @param code
     * @param msg
     * @param adInfoList
     */
    @Override
    void onError(String trade_number, int code, String msg, List<ChannelAdInfo> adInfoList);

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
    void onReport(String trade_number, int code, List<ChannelAdInfo> adInfoList);

    /**
     * 竞价上报
     *
     * @param trade_number
     * @param code
     * @param adInfoList
     */
    @Override
    void onBiddingReport(String trade_number, int code, List<ChannelAdInfo> adInfoList);

    /**
     * 奖励触达
     *
     * @param adInfoCore
     */
    void onReward(ChannelAdInfo adInfoCore);

    /**
     * 视频开始回调
     *
     * @param adInfoCore
     */
    void onShow(ChannelAdInfo adInfoCore);

    /**
     * 曝光回调方法
     *
     * @param adInfoCore
     */
    void onExpose(ChannelAdInfo adInfoCore);

    /**
     * 点击回调方法
     *
     * @param adInfoCore
     */
    void onClick(ChannelAdInfo adInfoCore);

    /**
     * 关闭回调方法
     *
     * @param adInfoCore
     */
    void onClose(ChannelAdInfo adInfoCore);

    /**
     * 广告准备好回调
     *
     * @param adInfoCore
     */
    void onCached(ChannelAdInfo adInfoCore);

    /**
     * 视频播放完成回调
     *
     * @param adInfoCore
     */
    void onComplete(ChannelAdInfo adInfoCore);


    /**
     * 执行后回调
     * @param base
     * @param adInfoCore
     */
    @Override
    void onExec(AdBase base, ChannelAdInfo adInfoCore);
}
