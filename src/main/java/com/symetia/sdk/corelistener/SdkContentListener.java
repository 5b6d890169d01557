package com.symetia.sdk.corelistener;

import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.model.itemData.ContentItem;
import com.rh.sdk.model.itemData.ContentPage;

import java.util.List;

/**
 * 内容监听
 *
 */
public interface SdkContentListener extends AdEventListener {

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
     * @param contentPage
     */
    void onLoaded(ChannelAdInfo adInfoCore, ContentPage contentPage);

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
     * 进入列表页
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onPageEnter(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 暂停该页
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onPagePause(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 重新进入该页
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onPageResume(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 离开该页
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onPageLeave(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 视频开始播放
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onVideoPlayStart(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 视频暂停播放
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onVideoPlayPaused(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 视频重新播放 （暂停之后的播放）
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onVideoPlayResume(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 视频播放完成
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onVideoPlayCompleted(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 视频播放错误
     *
     * @param adInfoCore
     * @param contentItem
     */
    void onVideoPlayError(ChannelAdInfo adInfoCore, ContentItem contentItem);

    /**
     * 执行后回调
     * @param base
     * @param adInfoCore
     */
    @Override
    void onExec(AdBase base, ChannelAdInfo adInfoCore);

}
