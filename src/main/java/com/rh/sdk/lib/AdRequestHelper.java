/*
 * Builds and posts the SDK's server calls: the init request, the ad request and three kinds of
 * report. Each method fills a flat Map of body fields and hands it to HttpClient.post together
 * with DeviceInfoParams.getDeviceInfoMap(). Only the init and ad requests pass a caller's
 * callback; reports pass null, so nothing observes their outcome. Reports read identifiers and
 * report URLs from an AdsRequestResponse, the type delivered to requestAdWithPreload's callback,
 * and encode event lists and per-channel entries as JSON arrays. Boolean preload flags are sent as
 * 1 for true and 2 for false.
 */
package com.rh.sdk.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.net.model.AdsRequestResponse;
import com.symetia.sdk.net.model.InitAdsRequestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no state between calls.
 */
public class AdRequestHelper {
    /**
     * Plain ad request: it delegates with isPreLoad false, so the body carries isPreLoad 2.
     */
    public static void requestAd(Context context, String adsId, int spaceType, TimedAdCallback<AdsRequestResponse> completionHandler) {

        AdRequestHelper.requestAdWithPreload(context, adsId, spaceType, false, completionHandler);

    }

    public static void requestAdWithPreload(Context context, String adsId, int spaceType,boolean isPreLoad, TimedAdCallback<AdsRequestResponse> callback) {
        // A request is sent only once AdConfig exists and reports the SDK initialised. Otherwise
        // nothing goes on the network, and the callback, if given, gets onFailure with tag "-1"
        // and code 1002.
        if (AdConfig.config() != null && AdConfig.config().getIsInitializeSkd()) {
            String appId = AdConfig.config().getAppId();
            String url = ApiUrls.buildUrl("/request/android");
            Map<String, Object> bodyParams = new HashMap<>();
            bodyParams.put("appId", appId);
            bodyParams.put("adsId", adsId);
            bodyParams.put("spaceType", spaceType);
            bodyParams.put("isPreLoad", (isPreLoad ? 1:2));
            // The caller's callback is handed straight to HttpClient, so success, failure and
            // timeout are delivered from there rather than here.
            HttpClient.post(url, DeviceInfoParams.getDeviceInfoMap(), bodyParams, callback);
        } else {
            Log.e("init error","sdk 未正常初始化");
            if(callback!=null) {
                callback.onFailure("-1", 1002, "sdk 未正常初始化");
            }
        }
    }

    /**
     * Reports one event for a single channel ad. The top-level fields repeat the response's
     * identifiers, price is that ad's rank and stateCode is fixed at 1. thirdAds holds one entry
     * whose reportType array has a single event built from reportType. adsRequestResponse, its
     * bidding info, loader and currentAdInfo are all dereferenced without checks, so each must be
     * non-null.
     */
    public static void reportAdEvent(AdsRequestResponse adsRequestResponse, MediationLoader loader, List<AdEvent> eventList,int reportType,boolean isPreLoad,String userId,String extraInfo,ChannelAdInfo currentAdInfo) {
        String reportUrl = adsRequestResponse.getReport_url();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("reportType", reportType);
        bodyParams.put("appId", adsRequestResponse.getApp_id());
        bodyParams.put("adsId", adsRequestResponse.getAds_id());
        bodyParams.put("spaceType", adsRequestResponse.getSpace_type());
        bodyParams.put("tradeNumber", adsRequestResponse.getTrade_number());
        bodyParams.put("note", "");

        bodyParams.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        bodyParams.put("extraInfo", TextUtils.isEmpty(extraInfo) ? "": extraInfo);
        bodyParams.put("isPreLoad", isPreLoad ? 1:2);
        bodyParams.put("strategyType", adsRequestResponse.getStrategy_type());
        bodyParams.put("version", adsRequestResponse.getVersion());
        bodyParams.put("loadMode", adsRequestResponse.getBidding().getBidding_info().getLoad_mode());
        bodyParams.put("isl", adsRequestResponse.getIs_show_log());
        bodyParams.put("cb",loader.getLoadMode());
        bodyParams.put("price",currentAdInfo.getRank());
        bodyParams.put("wob",loader.getLoadedCount());
        JSONArray allEvent = new JSONArray();
        // A null eventList still yields a reportEvent key, holding an empty array. Each AdEvent
        // becomes one object, e.g. AdEvent(7, t) gives {"reportType":7,"loadTime":t}.
        if (eventList != null) {
            for (int i=0;i< eventList.size();i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("reportType", eventList.get(i).getType());
                    jsonObject.put("loadTime", eventList.get(i).getTimestamp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If a put throws, the object is still appended, possibly missing fields.
                allEvent.put(jsonObject);
            }
        }
        bodyParams.put("reportEvent", allEvent);
        JSONArray thirdAds = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identifier", currentAdInfo.getIdentifier());
            jsonObject.put("thirdAppId", currentAdInfo.getThirdAppId());
            jsonObject.put("thirdAdsId", currentAdInfo.getThirdAdsId());
            jsonObject.put("unitId", currentAdInfo.getSourceId());
            jsonObject.put("thirdExt", currentAdInfo.getThirdExt());
            jsonObject.put("note", currentAdInfo.getTag());
            JSONArray typeArr = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("reportType" ,reportType);
            // The single event is stamped with the time of this report, not with any time stored
            // on currentAdInfo.
            jsonObj.put("loadTime" ,System.currentTimeMillis());
            typeArr.put(jsonObj);
            jsonObject.put("reportType" ,typeArr);


            thirdAds.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException anywhere in the block above skips thirdAds.put, and thirdAds is then
        // sent as an empty array.
        bodyParams.put("thirdAds", thirdAds);
        bodyParams.put("stateCode", 1);
        try {
            // The report URL goes through URLDecoder before posting, so percent escapes such as
            // %2F become /. The null callback makes this fire-and-forget.
            HttpClient.post(URLDecoder.decode(reportUrl, "utf-8"), DeviceInfoParams.getDeviceInfoMap(), bodyParams, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Batch report with reportType fixed at 100. price comes from loader's bidding price, not from
     * a single ad's rank.
     */
    public static void reportBatchEvent(AdsRequestResponse adsRequestResponse, MediationLoader loader,List<AdEvent> eventList, boolean isPreLoad, String userId, String extraInfo, int state, List<ChannelAdInfo> adPool) {
        String reportUrl = adsRequestResponse.getReport_url();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("reportType", 100);
        bodyParams.put("appId", adsRequestResponse.getApp_id());
        bodyParams.put("adsId", adsRequestResponse.getAds_id());
        bodyParams.put("spaceType", adsRequestResponse.getSpace_type());
        bodyParams.put("tradeNumber", adsRequestResponse.getTrade_number());
        bodyParams.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        bodyParams.put("extraInfo", TextUtils.isEmpty(extraInfo) ? "": extraInfo);
        bodyParams.put("isPreLoad", isPreLoad ? 1:2);
        bodyParams.put("strategyType", adsRequestResponse.getStrategy_type());
        bodyParams.put("version", adsRequestResponse.getVersion());
        bodyParams.put("loadMode", adsRequestResponse.getBidding().getBidding_info().getLoad_mode());
        bodyParams.put("isl", adsRequestResponse.getIs_show_log());
        bodyParams.put("cb",loader.getLoadMode());
        bodyParams.put("price",loader.getBiddingPrice());
        bodyParams.put("wob",loader.getLoadedCount());

        JSONArray allEvent = new JSONArray();
        if (eventList != null) {
            for (int i = 0;i< eventList.size();i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("reportType", eventList.get(i).getType());
                    jsonObject.put("loadTime", eventList.get(i).getTimestamp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                allEvent.put(jsonObject);
            }
        }
        bodyParams.put("reportEvent", allEvent);
        JSONArray thirdAds = new JSONArray();
        StringBuffer sbf = new StringBuffer();
        // When adPool is null or empty, the thirdAds key is left out entirely, whereas
        // reportAdEvent always sends it.
        if(adPool!=null&&adPool.size()>0) {
            for (ChannelAdInfo item:adPool) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Only channels with at least one recorded event get a thirdAds entry,
                    // carrying all their events in order. Channels without events still add their
                    // tag to the note.
                    if(item.getEvents()!=null&&item.getEvents().size()>0) {
                        jsonObject.put("identifier", item.getIdentifier());
                        jsonObject.put("thirdAppId", item.getThirdAppId());
                        jsonObject.put("thirdAdsId", item.getThirdAdsId());
                        jsonObject.put("unitId", item.getSourceId());
                        jsonObject.put("thirdExt", item.getThirdExt());
                        jsonObject.put("note", item.getTag());
                        JSONArray typeArr = new JSONArray();
                        for (int j=0;j<item.getEvents().size();j++) {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("reportType" ,item.getEvents().get(j).getType());
                            jsonObj.put("loadTime" ,item.getEvents().get(j).getTimestamp());
                            typeArr.put(jsonObj);
                        }
                        jsonObject.put("reportType" ,typeArr);

                        thirdAds.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each pool item appends a space and its tag, so tags "a" and "b" give " a b". A
                // null tag appends " null".
                sbf.append(" "+item.getTag());
            }
            bodyParams.put("thirdAds", thirdAds);
        }

        // stateCode echoes state. A state of 1 sends a blank note; any other value sends the
        // collected tags.
        bodyParams.put("stateCode", state);
        if(state==1) {
            bodyParams.put("note", "");
        }else{
            bodyParams.put("note", sbf);
        }
        try {
            HttpClient.post(URLDecoder.decode(reportUrl, "utf-8"), DeviceInfoParams.getDeviceInfoMap(), bodyParams, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the bidding outcome across the whole pool. It sends no top-level reportType, cb,
     * price or wob. Instead, each thirdAds entry carries the channel's rank as price, a stateCode
     * of 1 if the channel reached LOADED and 2 otherwise, and an isWin flag.
     */
    public static void reportBidResult(AdsRequestResponse adsRequestResponse, List<AdEvent> eventList, boolean isPreLoad, String userId, String extraInfo, int state, List<ChannelAdInfo> adPool) {
        String reportUrl = adsRequestResponse.getBidding().getBidding_info().getReport_url();//普通上报是根目录的 report_url 竞价胜出上报是info下的report_url
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("appId", adsRequestResponse.getApp_id());
        bodyParams.put("adsId", adsRequestResponse.getAds_id());
        bodyParams.put("spaceType", adsRequestResponse.getSpace_type());
        bodyParams.put("tradeNumber", adsRequestResponse.getTrade_number());
        bodyParams.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        bodyParams.put("extraInfo", TextUtils.isEmpty(extraInfo) ? "": extraInfo);
        bodyParams.put("isPreLoad", isPreLoad ? 1:2);
        bodyParams.put("strategyType", adsRequestResponse.getStrategy_type());
        bodyParams.put("version", adsRequestResponse.getVersion());
        bodyParams.put("loadMode", adsRequestResponse.getBidding().getBidding_info().getLoad_mode());

        JSONArray allEvent = new JSONArray();
        if (eventList != null) {
            for (int i=0;i< eventList.size();i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("reportType", eventList.get(i).getType());
                    jsonObject.put("loadTime", eventList.get(i).getTimestamp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                allEvent.put(jsonObject);
            }
        }
        bodyParams.put("reportEvent", allEvent);
        JSONArray thirdAds = new JSONArray();
        StringBuffer sbf = new StringBuffer();
        if(adPool!=null&&adPool.size()>0) {
            // An indexed loop is used because isWin depends on each item's position in adPool.
            for (int i =0;i<adPool.size();i++) {
                ChannelAdInfo item = adPool.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    if(item.getEvents()!=null&&item.getEvents().size()>0) {
                        jsonObject.put("identifier", item.getIdentifier());
                        jsonObject.put("thirdAppId", item.getThirdAppId());
                        jsonObject.put("thirdAdsId", item.getThirdAdsId());
                        jsonObject.put("unitId", item.getSourceId());
                        jsonObject.put("thirdExt", item.getThirdExt());
                        jsonObject.put("price", item.getRank());
                        jsonObject.put("stateCode", item.getStatus()== LoadState.LOADED ?1:2);
                        // isWin is 1 only for the pool's first item, and only when state is not 2.
                        // For example, state 1 with pool [A, B] gives A 1 and B 2, while state 2
                        // gives both 2. The index refers to the pool, so if item 0 has no events,
                        // no entry is marked 1.
                        jsonObject.put("isWin", state==2 ? 2:(i==0 ?1:2));
                        jsonObject.put("note", item.getTag());
                        JSONArray typeArr = new JSONArray();
                        for (int j=0;j<item.getEvents().size();j++) {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("reportType" ,item.getEvents().get(j).getType());
                            jsonObj.put("loadTime" ,item.getEvents().get(j).getTimestamp());
                            typeArr.put(jsonObj);
                        }
                        jsonObject.put("reportType" ,typeArr);
                        thirdAds.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sbf.append(" "+item.getTag());
            }
            bodyParams.put("thirdAds", thirdAds);
        }

        bodyParams.put("stateCode", state);
        if(state==1) {
            bodyParams.put("note", "");
        }else{
            bodyParams.put("note", sbf);
        }
        try {
            HttpClient.post(URLDecoder.decode(reportUrl, "utf-8"), DeviceInfoParams.getDeviceInfoMap(), bodyParams, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the stored appId and appKey for the init configuration. Unlike requestAdWithPreload it
     * checks no initialised flag, but AdConfig.config() must already be non-null.
     */
    public static void requestInit(Context context, TimedAdCallback<InitAdsRequestResponse> completionHandler) {
        String appId = AdConfig.config().getAppId();
        String appKey = AdConfig.config().getAppKey();
        String url = ApiUrls.buildUrl("/initRequest/android");
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("appId", appId);
        bodyParams.put("appKey", appKey);
        HttpClient.post(url, DeviceInfoParams.getDeviceInfoMap(), bodyParams, completionHandler);
    }



}
