package com.rh.sdk.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.symetia.sdk.net.model.methodproxy.ProxySplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class SplashAdapter extends BaseAdLoader<SplashAdapter> implements ShowableAd<SplashAdapter> {
    public SplashAD splashAd;
    public ChannelAdInfo adInfo;
    public String channelPackage = "";
    public Activity activity;
    public ViewGroup container;
    public SplashADListener splashAdListener;
    public SdkSplashListener splashListener;
    public String reportTag = "";

    public final ProxySplashListener proxyListener = new ProxySplashListener(){

        @Override
        public void onADPresent() {
            // Every callback below reads adInfo, which the constructor assigns, so no callback may
            // fire before construction finishes.
            LogUtils.d("["+adInfo.getSourceId()+"] onADPresent");
        }

        @Override
        public void onADDismissed() {
            LogUtils.d("["+adInfo.getSourceId()+"] onADDismissed");
            if(splashListener!=null){
                splashListener.onADClose(adInfo);
            }
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onNoAD(int code, String message) {
            // Marks the failure on adInfo and logs it; splashListener is not told here.
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), code, message));
            LogUtils.e(new CommonException(2002, "["+ adInfo.getSourceId()+"]"+String.format(" onNoAD: on ad error, %d, %s", code, message)));

        }

        @Override
        public void onADLoaded(long expireTime) {
            LogUtils.d("["+adInfo.getSourceId()+"] onADLoaded");
            adInfo.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            adInfo.setStatus(LoadState.LOADED);
            // Bidding path: the eCPM becomes this adapter's rank and priority, and the adapter is
            // registered with state instead of being shown. Display is left to notifyWin or
            // showLoadedAd.
            if(adInfo.getCategory()==level){//如果是等待核对客户端竞价
                int ecpm = splashAd.getECPM();
                adInfo.setRank(ecpm);
                setPriority(ecpm);
                state.addAd(SplashAdapter.this);
            }else {
                // Only the call where markFirstRequest() returns true delivers and shows the ad;
                // other loads stop after updating adInfo.
                if(state.markFirstRequest()){
                    if(splashListener!=null){
                        splashListener.onADLoaded(adInfo);
                    }
                    if(adInfo.isAutoReport()){
                        state.reportFailure(SplashAdapter.this, AdListenerHolder.EventFlag.TIME, 0, adInfo.getSourceId()+"", reportTag, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
                    }else {
                        splashAd.showAd(container);
                    }
                }
            }
        }

        @Override
        public void onADExposure() {
            adInfo.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
            LogUtils.d("["+adInfo.getSourceId()+"] onADExposure");
            if(splashListener!=null){
                splashListener.onADExposure(adInfo);
            }
        }

        @Override
        public void onADClicked() {
            LogUtils.d("["+adInfo.getSourceId()+"] onADClicked");
            if(splashListener!=null){
                splashListener.onADClicked(adInfo);
            }
        }

        @Override
        public void onADTick(long l) {
            LogUtils.e("["+adInfo.getSourceId()+"] onADTick:"+l);
        }

        @Override
        public void onRequest() {

        }
    };

    /**
     * Reports a loss at state's top price; notifyLossPrice sends the caller's price instead.
     */
    @Override
    public SplashAdapter notifyLoss() {
        if(splashAd!=null){
            splashAd.sendLossNotification(state.getTopPrice(), 1, "3");
        }
        return this;
    }

    /**
     * Nothing happens while splashAd is null. Otherwise the listener hears onADLoaded first, then
     * the ad is either reported or sent a win notification with its own eCPM and state's second
     * price before it is shown.
     */
    @Override
    public SplashAdapter notifyWin() {
        if(splashAd != null){
            if(splashListener!=null){
                splashListener.onADLoaded(adInfo);
            }
            if(adInfo.isAutoReport()){
                state.reportFailure(SplashAdapter.this, AdListenerHolder.EventFlag.TIME, 0, adInfo.getSourceId()+"", reportTag, adInfo.getThirdAppId(), adInfo.getThirdAdsId());
            }else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("expectCostPrice", splashAd.getECPM());
                params.put("highestLossPrice", state.getSecondPrice());
                splashAd.sendWinNotification(params);
                splashAd.showAd(container);
            }
        }
        return this;
    }

    /**
     * An empty placement id sets LOAD_ERROR and sends no request. If createSplashAd failed,
     * splashAd is null and nothing happens, leaving the status it set.
     */
    public SplashAdapter fetchAd(){
        if(TextUtils.isEmpty(adInfo.getThirdAdsId())){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 1004, "adId empty error"));
            LogUtils.e(new CommonException(2002, adInfo.getSourceId()+" adId is empty"));
        }else{
            if(proxyListener!=null){
                proxyListener.onRequest();
            }
            if(splashAd!=null){
                // This only loads. showAd is called later from onADLoaded, notifyWin or showLoadedAd.
                splashAd.fetchAdOnly();
            }
        }
        return this;
    }

    /**
     * Builds the SplashAD through its (Context, String, SplashADListener, int) constructor. With
     * channelPackage "x" the class looked up is "x.splash.SplashAD". Any reflection failure leaves
     * splashAd null, sets LOAD_ERROR and tags error 2001.
     */
    public SplashAdapter createSplashAd(){
        // the channel's SplashAD class is loaded by reflection from the configured package
        try {

            Constructor<?> con = reflectConstructor(String.format("%s.%s", channelPackage, "splash.SplashAD"), Context.class, String.class, SplashADListener.class, int.class);

            splashAd = (SplashAD) con.newInstance(activity, adInfo.getThirdAdsId(), splashAdListener, 0);
        } catch (NoSuchMethodException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "No channel package at present "+e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" No channel package at present "+e.getMessage()));
        } catch (ClassNotFoundException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "Channel interface error "+e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" Channel interface error "+e.getMessage()));
        } catch ( IllegalAccessException| InvocationTargetException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "unknown error "+e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" unknown error "+e.getMessage()));
        } catch (InstantiationException e) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(""+adInfo.getSourceId(), 2001, "api init error "+e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId()+" class init error "+e.getMessage()));
        }
        return this;
    }

    @Override
    public SplashAdapter notifyLossPrice(int mediaPrice){
        if(splashAd!=null){
            splashAd.sendLossNotification(mediaPrice, 1, "3");
        }

        return this;
    }

    public SplashAdapter(Activity activity, String channelPackage, ViewGroup container,
                         String reportTag, ChannelAdInfo adInfo, SdkSplashListener splashListener){
        this.channelPackage = channelPackage;
        this.activity = activity;
        this.container = container;
        this.reportTag = reportTag;
        this.adInfo = adInfo;
        this.splashListener = splashListener;
        // proxyListener is a field initializer, so it is already set when the constructor body
        // runs. The channel SDK only sees it through this SplashADListener built from it.
        splashAdListener = (SplashADListener) new Invoker<>().getInstance(SplashADListener.class, proxyListener);
    }

    /**
     * The win notification is sent only for the bidding category, and always before showAd.
     */
    @Override
    public SplashAdapter showLoadedAd(){
        if(splashAd != null){
            if(adInfo.getCategory()==level){
                HashMap<String, Object> params = new HashMap<>();
                params.put("expectCostPrice", splashAd.getECPM());
                params.put("highestLossPrice", state.getSecondPrice());
                splashAd.sendWinNotification(params);
            }
            splashAd.showAd(container);
        }
        return this;
    }
}
