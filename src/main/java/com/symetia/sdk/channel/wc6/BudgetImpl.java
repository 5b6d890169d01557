package com.symetia.sdk.channel.wc6;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.symetia.sdk.config.AdConfig;
import com.symetia.sdk.corelistener.SdkFeedListener;
import com.symetia.sdk.corelistener.SdkSplashListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.DeviceUtils;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.rh.sdk.lib.AdBase;
import com.rh.sdk.lib.AdEventListener;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.ChannelAdapter;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.lib.NativeFeedAdLoader;
import com.rh.sdk.lib.SplashAdWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Adapter that starts the BeiZi SDK on the UI thread. It passes splash and feed requests to loader
 * wrappers after waiting for that start.
 */
public class BudgetImpl extends ChannelAdapter<BudgetImpl> implements AdscopeInterface {

    private final static String TAG = "com.symetia.sdk.channel.wc6.BudgetImpl";
    /**
     * Volatile because init may set it on the UI thread while ad methods read it on the calling
     * thread.
     */
    private volatile boolean isInit = false;

    @Override
    public BudgetImpl init( AdBase adBase, final Activity mContext, String appId, final ChannelAdInfo adInfo) {

        if (adInfo != null && !TextUtils.isEmpty(adInfo.getThirdAppId())) {

            // runOnUiThread queues the work when called off the UI thread, so init can return
            // before isInit is set. getInit covers that gap.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String clsBeizi = String.format("%s.%s", Config.getPackageName(), "BeiZis");

                        String oaId = "";

                        // Uses the OAID when device info holds a non-empty one, otherwise the
                        // Android ID.
                        if (AdConfig.deviceInfo != null && !TextUtils.isEmpty(AdConfig.deviceInfo.getOaId())) {

                            oaId = AdConfig.deviceInfo.getOaId();

                        } else {

                            oaId = AdConfig.deviceInfo != null ? AdConfig.deviceInfo.getAndroidId() : new DeviceUtils(mContext).getAndroidId();
                        }

                        Class<?> customControllerClass = Class.forName("com.beizi.fusion.BeiZiCustomController");

                        Method mInit = getStaticMethod(clsBeizi, "init", Context.class, String.class, customControllerClass, String.class, String.class);
                        // The anonymous controller keeps the default location behaviour. Null
                        // fills the fourth argument and the device id the fifth.
                        mInit.invoke(null, mContext.getApplicationContext(), adInfo.getThirdAppId(), new BeiZiCustomController() {
                            @Override
                            public boolean isCanUseLocation() {
                                return super.isCanUseLocation();
                            }
                        }, null , oaId);

                        // Only reached when the init call did not throw.
                        BeiZis.setOaidVersion("1.0.30");

                        // Always the configured version here; no version is queried from the SDK.
                        adInfo.setSdkVersion(Config.getPackageVersion());
                        isInit = true;
                    } catch (ClassNotFoundException e) {
                        // Failures are recorded on adInfo with code 2001 and leave isInit false,
                        // so each later getInit waits the full two seconds.
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, getSdkName() + " No channel package at present " + e.getMessage()));
                        isInit = false;
                    } catch (NoSuchMethodException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, getSdkName() + " Channel interface error " + e.getMessage()));
                        isInit = false;
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        adInfo.setStatus(LoadState.LOAD_ERROR);
                        adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                        LogUtils.e(new CommonException(2001, getSdkName() + " unknown error " + e.getMessage()));
                        isInit = false;
                    }
                }
            });

        } else {
            // adInfo may be null on this path, so only the log is written.
            LogUtils.e(new CommonException(2001, getChannel() + " appId empty error"), true);
            isInit = false;
        }
        return this;
    }


    // Waits up to 2 seconds for the asynchronous init on the UI thread to finish.
    private synchronized void getInit(){
        // Synchronized, so concurrent callers wait one after another. It returns at once when
        // isInit is already true.
        if (!isInit) {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            // Polls every 10 ms, about 200 times within the roughly 2000 ms limit. It stops early
            // as soon as isInit becomes true.
            while (!isInit && endTime - startTime <= 2000L) {
                try {
                    Thread.sleep(10L);
                    endTime = System.currentTimeMillis();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getChannel() {
        return Config.getChannelNumber();
    }

    @Override
    public String getSdkName() {
        return Config.getChannelName();
    }

    @Override
    public String getVersion() {
        return Config.getPackageVersion();
    }

    @Override
    public String getPackageName() {
        return Config.getPackageName();
    }


    @Override
    public void feedAd(AdBase adBase, Activity mContext, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // May block for about two seconds if the UI-thread init has not finished.
        getInit();
        // A non-null listener must be a SdkFeedListener or the cast throws ClassCastException.
        SdkFeedListener sdkFeedListener = (adEventListener != null) ? (SdkFeedListener) adEventListener : null;

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {
            // adBase and its config must be non-null, since the feed option is read here.
            NativeFeedAdLoader nativeFeedAdLoader = new NativeFeedAdLoader(mContext, getPackageName(), appPosId, adInfo, adBase.getConfig().getAdCount(), sdkFeedListener);

            nativeFeedAdLoader.setAdBase(adBase);
            nativeFeedAdLoader.createNativeAd().loadAd();


        }
    }

    @Override
    public void splashAd(AdBase adBase, final Activity mContext, ViewGroup parentView, String appPosId, ChannelAdInfo adInfo, AdEventListener adEventListener) {
        // May block for about two seconds if the UI-thread init has not finished.
        getInit();
        final SdkSplashListener sdkSplashListener  = (adEventListener != null) ? (SdkSplashListener) adEventListener : null;

        if (!isInit) {
            adInfo.setStatus(LoadState.LOAD_ERROR);
            adInfo.setTag(ErrorString.error(adInfo.getSourceId() + "", 1002, "sdk init error"));
            LogUtils.e(new CommonException(1002, getSdkName() + " sdk init error"));
        } else {



            SplashAdWrapper splashAdWrapper = new SplashAdWrapper(mContext, getPackageName(), parentView, appPosId, adInfo, sdkSplashListener);
                splashAdWrapper.setAdBase(adBase);
                splashAdWrapper.createSplashAd().loadAd();
        }
    }

}
