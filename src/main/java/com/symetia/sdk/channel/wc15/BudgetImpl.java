/*
 * Adapter for channel 15 that initializes the novel SDK once and then builds interstitial and
 * reward loaders for each request. init must run first because it sets the shared isInit flag.
 * When that flag is false, both ad methods mark the request's adInfo as a load error with code
 * 1002 and return without loading. Names, channel number and version all come from Config.
 */
package com.symetia.sdk.channel.wc15;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.corelistener.SdkInterstitialListener;
import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.jihuoniaoym.views.YmConfig;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.YueMengInterstitialAd;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.RewardAdTask;

public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements YueMengInterface {
    private static final String TAG = BudgetImpl.class.getName();
    /**
     * Written by init and read by the ad methods, possibly on other threads; volatile makes each
     * write visible to later reads. A later init that fails resets it to false, which disables an
     * earlier success.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init(AdBase adBase, Activity activity, String slotId, ChannelAdInfo adInfo) {
        // The third-party app id field carries the app id that is handed to initNovel. Without it, isInit
        // stays false and nothing is initialized.
        if (adInfo==null || TextUtils.isEmpty(adInfo.getThirdAppId())) {
            LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
            isInit = false;
            return this;
        }
        try {
            // Checks that the channel SDK class is on the classpath before any call into it. If it
            // is absent, ClassNotFoundException leads to the catch below and no SDK code runs.
            Class.forName(Config.getPackageName());
            YmConfig.initNovel(activity.getApplicationContext(), adInfo.getThirdAppId());
            adInfo.setSdkVersion(Config.getPackageVersion());
            isInit = true;
        } catch (ClassNotFoundException e) {
            isInit = false;
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
            LogUtils.e(new CommonException(2001, adInfo.getSourceId() + " unknown error " + e.getMessage()));
            return this;
        }
        return this;
    }

    @Override
    public String getChannel() {
        return Config.getChannelNumber();
    }

    @Override
    public String getPackageName() {
        return Config.getPackageName();
    }

    @Override
    public void interstitialAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // The cast requires a non-null listener to be an SdkInterstitialListener; any other type
        // throws ClassCastException here, before the init check.
        SdkInterstitialListener listener = adEventListener != null ? (SdkInterstitialListener) adEventListener : null;
        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
            return;
        }
        // Each call creates a fresh loader bound to this request's slot, adInfo and listener.
        YueMengInterstitialAd adLoader = new YueMengInterstitialAd(activity,getPackageName(),slotId,adInfo,listener);
        adLoader.setAdBase(adBase);
        adLoader.buildScene().load();
    }

    @Override
    public String getSdkName() {
        return Config.getChannelName();
    }

    @Override
    public void rewardAd(AdBase adBase, Activity activity, ViewGroup viewGroup, String slotId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // Same guard as interstitialAd, but the listener must be an SdkRewardListener and the log
        // message also carries the channel number.
        SdkRewardListener listener = adEventListener!=null ? (SdkRewardListener)adEventListener : null;
        if(!isInit){
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId()+"", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002,getSdkName()+String.format(" sdk init error [%s]",getChannel())));
            return;
        }
        RewardAdTask rewardAdTask = new RewardAdTask(activity, getPackageName(), slotId, adInfo, listener);
        rewardAdTask.setAdBase(adBase);
        rewardAdTask.initScene().loadAd();
    }

    @Override
    public String getVersion() {
        return Config.getPackageVersion();
    }
}
