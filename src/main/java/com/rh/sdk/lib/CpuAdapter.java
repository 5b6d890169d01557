/*
 * Opens an in-app H5 page for one channel ad and passes the page a listener. The constructor keeps
 * the activity, ad info and listener. openCpuPage logs, records an event and marks the ad loaded
 * each time it is called, but launches CpuH5Activity only on the first request. The load and
 * bidding notify methods just return this for chaining.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Intent;

import com.symetia.sdk.corelistener.SdkCpuListener;
import com.symetia.utils.LogUtils;
import com.symetia.widget.CpuH5Activity;

public class CpuAdapter extends BaseAdLoader<CpuAdapter> {
    public ChannelAdInfo adBean;
    /**************上下文**************/
    public Activity activity;
    public SdkCpuListener cpuListener;



    public CpuAdapter(Activity activity, String packageName, String codeId, ChannelAdInfo adInfo, int adCount, SdkCpuListener listener) {
        this.activity = activity;
        this.adBean = adInfo;
        this.cpuListener = listener;
    }

    @Override
    public CpuAdapter notifyLossPrice(int price) {
        return this;
    }

    @Override
    public CpuAdapter notifyLoss() {
        return this;
    }

    @Override
    public CpuAdapter notifyWin() {
        return this;
    }

    public CpuAdapter loadAd() {
        return this;
    }

    public CpuAdapter openCpuPage(){
        LogUtils.d("[" + adBean.getSourceId() + "] " + AdType.CPUAD.label + " onChannelListLoaded");
        adBean.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
        adBean.setStatus(LoadState.LOADED);
        // Repeat calls still add an event and set LOADED, but open no second page.
        if (state.markFirstRequest()){
            Intent intent=new Intent(activity, CpuH5Activity.class);
            // putExtra compiles only if ChannelAdInfo is Serializable or Parcelable. isReward carries
            // adBean.isAutoReport().
            intent.putExtra("adBean", adBean);
            intent.putExtra("isReward",adBean.isAutoReport());
            activity.startActivity(intent);
            // The listener is set through a static method on the activity class, not passed in the
            // intent.
            CpuH5Activity.setRewardListener(cpuListener);
        }
        return this;
    }
}
