package com.symetia.sdk.corelistener;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.model.FeedData;

import java.util.List;

/**
 * 信息流监听
 *
 */
public interface SdkFeedListener extends AdEventListener {

    /**
     * 广告请求
     *
     * @param adInfoCore
     */
    void onADRequest(ChannelAdInfo adInfoCore);

    /**
     * 广告加载成功
     * @param adInfoCore
     * @param feeds
     */
    void onADLoaded(ChannelAdInfo adInfoCore, List<FeedData> feeds);

    /**
     * 广告失败
     * @param trade_number
     * @param code
     * @param msg
     * @param adInfoList
     */
    @Override
    void onError(String trade_number, int code, String msg, List<ChannelAdInfo> adInfoList);


    /**
     * 超时
     * @param trade_number
     * @param code
     * @param msg
     */
    void onTimeOut(String trade_number, int code, String msg);

    /**
     * 点击回调方法
     * @param adInfoCore
     * @param itemData
     */
    void onADClicked(ChannelAdInfo adInfoCore, FeedData itemData);

    /**
     * 上报
     * @param trade_number
     * @param code
     * @param adInfoList
     */
    @Override
    void onReport(String trade_number, int code, List<ChannelAdInfo> adInfoList);

    /**
     * 竞价上报
     * @param trade_number
     * @param code
     * @param adInfoList
     */
    @Override
    void onBiddingReport(String trade_number, int code, List<ChannelAdInfo> adInfoList);
    /**
     * 曝光回调方法
     * @param adInfoCore
     * @param itemData
     */
    void onADExposure(ChannelAdInfo adInfoCore, FeedData itemData);

    /**
     * 关闭回调方法
     * @param adInfoCore
     * @param itemData
     */
    public void onADClose(ChannelAdInfo adInfoCore, FeedData itemData);


    /**
     * 渲染成功
     *
     * @param adInfoCore
     * @param itemData
     */
    public void onRenderSuccess(ChannelAdInfo adInfoCore, FeedData itemData);


    /**
     * 执行后回调
     * @param base
     * @param adInfoCore
     */
    @Override
    void onExec(AdBase base, ChannelAdInfo adInfoCore);
}
