package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.adlistener.RewardAdListener;

/**
 * Lazily created single instance that holds one shared RewardAdLoader.
 */
public class RewardAdManager {
    public static RewardAdManager instance;
    public RewardAdLoader adLoader = new RewardAdLoader();

    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }
    public String userId;

    public RewardAdManager setUserId(String id) {
        userId = id;
        return this;
    }

    public String extraData;
    public RewardAdManager setExtraData(String data) {
        this.extraData = data;
        return this;
    }
    /**
     * Loads without showing, because the enabled flag is true; isReady() shows it. userId and
     * extraData are passed to the loader only when they are non-empty.
     */
    public void loadRewardAd(Activity activity, String placementId, RewardAdListener adListener) {
        if (adLoader == null) adLoader = new RewardAdLoader();
        EnabledFlag enabledFlag = new EnabledFlag();
        enabledFlag.setEnabled(true);
        adLoader.setConfig(enabledFlag);
        if (!TextUtils.isEmpty(userId)) adLoader.setCodeId(userId);
        if (!TextUtils.isEmpty(extraData)) adLoader.setName(extraData);
        adLoader.load(activity, null, placementId, adListener);
    }

    /**
     * Same as loadRewardAd, except the enabled flag is false, so the ad shows once loaded.
     */
    public void showRewardAd(Activity activity, String placementId, RewardAdListener adListener) {
        if (adLoader == null) adLoader = new RewardAdLoader();
        EnabledFlag enabledFlag = new EnabledFlag();
        enabledFlag.setEnabled(false);
        adLoader.setConfig(enabledFlag);
        if (!TextUtils.isEmpty(userId)) adLoader.setCodeId(userId);
        if (!TextUtils.isEmpty(extraData)) adLoader.setName(extraData);
        adLoader.load(activity, null, placementId, adListener);
    }

    /**
     * Returns false when no loader exists.
     */
    public boolean isReady() {
        if(adLoader!=null) return adLoader.isReady();
        return false;
    }
}
