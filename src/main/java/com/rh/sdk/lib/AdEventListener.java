/*
 * Callback contract through which ad loading reports results, bidding outcomes, errors, and
 * adapter hand-offs for a placement.
 */
package com.rh.sdk.lib;

import java.util.List;

public interface AdEventListener {

    void onReport(String identifier, int flag, List<ChannelAdInfo> items);//自动上报

    void onBiddingReport(String identifier, int maxPrice, List<ChannelAdInfo> items);//竞价上报

    void onError(String identifier, int errorCode, String errInfo, List<ChannelAdInfo> items);//广告错误

    void onExec(AdBase results, ChannelAdInfo item);//适配器桥接

}
