package com.symetia.sdk.corelistener;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.model.itemData.CpuPage;

import java.util.List;

/**
 * CPU 监听
 *
 */
public interface SdkCpuListener extends AdEventListener {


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
     * @param cpuPage
     */
    void onLoaded(ChannelAdInfo adInfoCore, CpuPage cpuPage);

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
     * 激励任务
     *
     * @param adInfoCore
     * @param cpuPage
     */
    void onReward(ChannelAdInfo adInfoCore, CpuPage cpuPage);

    /**
     * 执行后回调
     * @param base
     * @param adInfoCore
     */
    @Override
    void onExec(AdBase base, ChannelAdInfo adInfoCore);
}
