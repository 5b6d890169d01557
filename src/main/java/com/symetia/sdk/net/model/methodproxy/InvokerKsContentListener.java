package com.symetia.sdk.net.model.methodproxy;

/***
 * 快手内容联盟监听者
 */

public interface InvokerKsContentListener {

    /**
     * 播放开始
     * @param contentItem  contentItem 参数是快手的KsContentPage.ContentItem类型
     */
    void onVideoPlayStart(Object contentItem);

    /**
     * 播放完成
     * @param contentItem   contentItem 参数是快手的KsContentPage.ContentItem类型
     *
     */

    void onVideoPlayCompleted(Object contentItem);

    /**
     * 播放错误
     * @param contentItem    contentItem 参数是快手的KsContentPage.ContentItem类型
     */

    void onVideoPlayError(Object contentItem) ;


    /**
     * 恢复播放
     * @param contentItem  contentItem 参数是快手的KsContentPage.ContentItem类型
     */
    void onVideoPlayResume(Object contentItem) ;


    /**
     * 暂停播放
     * @param contentItem  contentItem 参数是快手的KsContentPage.ContentItem类型
     */
    void onVideoPlayPaused(Object contentItem) ;



    /**
     * 暂停
     * @param contentItem   contentItem 参数是快手的KsContentPage.ContentItem类型
     */
    void onPagePause(Object contentItem);

    /**
     * 恢复
     * @param contentItem     contentItem 参数是快手的KsContentPage.ContentItem类型
     */
    void onPageResume(Object contentItem);

    /**
     * 视图进入
     * @param contentItem     contentItem 参数是快手的KsContentPage.ContentItem类型
     */

    void onPageEnter(Object contentItem);

    /**
     * 视图离开
     * @param contentItem   contentItem 参数是快手的KsContentPage.ContentItem类型
     */
    void onPageLeave(Object contentItem );

}
