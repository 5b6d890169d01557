package com.symetia.sdk.net.model.methodproxy;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/***
 * 信息流广告监听者
 */

public interface ProxyFeedListener {

    /**
     * 返回广告列表
     * @param ads  NativeExpressADView 参数是广点通sdk 类型
     * */
    void onADLoaded(List<NativeExpressADView> ads);

    /**
     * 请求广告
     */
    void onRequest();

    /**
     * 单个广告渲染成功
     * @param ad   NativeExpressADView 参数是广点通sdk 类型
     */
    void onRenderSuccess(NativeExpressADView ad);

    /**
     * 广告渲染错误
     * @param ad  NativeExpressADView 参数是广点通sdk 类型
     */
    void onRenderFail(NativeExpressADView ad);

    /**
     * 无广告
     */
    void onNoAD(int errorCode,String errorMsg);


    /**
     * 广告曝光
     * @param ad  NativeExpressADView 参数是广点通sdk 类型
     */

    void onADExposure(NativeExpressADView ad);

    /**
     * 广告点击
     * @param ad  NativeExpressADView 参数是广点通sdk 类型
     */
    void onADClicked(NativeExpressADView  ad);

    /**
     * 广告关闭
     * @param ad  NativeExpressADView 参数是广点通sdk 类型
     */
    void onADClosed(NativeExpressADView  ad);


    /**
     * Each of these methods takes the view type itself, so MethodProxy looks it up by that exact
     * parameter type. onNoAD instead gets the code and message split from the error object.
     */
    void onADLeftApplication(NativeExpressADView ad);


    void onADOpenOverlay(NativeExpressADView  ad);


    void onADCloseOverlay(NativeExpressADView ad);

}
