package com.rh.sdk.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.symetia.sdk.corelistener.SdkRewardListener;
import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.symetia.sdk.net.model.methodproxy.ProxyRewardListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 优量汇激励视频
 */
public class RewardVideoLoader extends BaseAdLoader<RewardVideoLoader> implements ShowableAd<RewardVideoLoader>, ProxyRewardListener {
    /**
     * Channel callbacks reach the onXxx methods below through videoListener. Results go back
     * through rewardListener and the status, events and error set on adItem.
     */
    public final static String TAG = RewardVideoLoader.class.getCanonicalName();
    public String channelPackage = "";
    /**
     * Built in the constructor from this object by Invoker, and passed to the channel constructor
     * in createAd. It must exist before createAd runs.
     */
    public RewardVideoADListener videoListener;
    public ChannelAdInfo adItem;
    public SdkRewardListener rewardListener;
    public String scene = "";
    public RewardVideoAD rewardAd;
    public Context context;
    public RewardVideoLoader self;

    public RewardVideoLoader() {

    }


    /**
     * Static accessors; the delayed show in onVideoCached reads the ad through getRewardAd.
     */
    public static Context getContext(RewardVideoLoader instant) {
        return instant.context;
    }

    public static RewardVideoAD getRewardAd(RewardVideoLoader instant) {
        return instant.rewardAd;
    }

    //通知sdk回传竞败（指定价格）
    @Override
    public RewardVideoLoader notifyLossPrice(int lossPrice) {
        // rewardAd stays null until createAd succeeds, so before that every notify call does
        // nothing and just returns this.
        if (rewardAd != null) {
            rewardAd.sendLossNotification(lossPrice,1,"3");

        }
        return this;
    }

    public RewardVideoLoader(Context context, String channelPackage, String scene, ChannelAdInfo adItem, SdkRewardListener rewardListener) {
        this.context = context;
        this.channelPackage = channelPackage;
        this.scene = scene;
        this.adItem = adItem;
        this.rewardListener = rewardListener;
        self = this;
        // Must be built before createAd, which hands this listener to the channel ad.
        videoListener = (RewardVideoADListener) new Invoker<>().getInstance(RewardVideoADListener.class, this);
        reset();
    }


    @Override
    public void adApiError() {
        adItem.setStatus(LoadState.LOAD_ERROR);
        adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
        adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "ad api object null"));
        LogUtils.e(new CommonException(1004, adItem.getSourceId() + " ad api object null"));
    }


    //通知sdk回传竞败
    @Override
    public RewardVideoLoader notifyLoss() {
        if (rewardAd != null) {
            // The loss is reported with the winning price taken from bidNotice.
            rewardAd.sendLossNotification(state.getTopPrice(),1,"3");

        }
        return this;
    }

    @Override
    public RewardVideoLoader notifyWin() {
        // The win notice carries this ad's own eCPM as the expected cost and the highest losing
        // bid. The ad is then shown straight away.
        if (rewardAd != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("expectCostPrice", rewardAd.getECPM());
            map.put("highestLossPrice", state.getSecondPrice());
            rewardAd.sendWinNotification(map);
            rewardAd.showAD();
        }
        return this;
    }


    /**
     * 重置钩子，当前无操作
     */
    public final void reset() {

    }

    /**
     * 加载广告,加载前先判断api的的对象是否正常
     */
    public RewardVideoLoader load() {
        // getThirdAdsId holds the id that createAd passes to the channel constructor. An empty one
        // fails here, before any channel call.
        if (TextUtils.isEmpty(adItem.getThirdAdsId())) {
            //数据出错重置
            reset();
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, "adId empty error"), true);
        } else {
            // Requires a successful createAd. Otherwise this takes the 1004 "ad api object null"
            // path.
            if (rewardAd != null) {
                if (rewardListener != null) {
                    // The listener hears onRequest before loadAD, so it sees the request before
                    // any channel callback.
                    rewardListener.onRequest(adItem);
                }
                rewardAd.loadAD();
            } else {
                //数据出错重置
                reset();
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adItem.getSourceId() + " ad api object null"));
                adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            }
        }
        return this;
    }

    public RewardVideoLoader createAd() {
        if (rewardAd == null) {
            try {
                // The class name is built at runtime, e.g. channelPackage "x.y" gives
                // "x.y.rewardvideo.RewardVideoAD". Every failure below sets LOAD_ERROR with code
                // 2001 and leaves rewardAd null; createAd never throws. Only the first successful
                // call creates the ad.
                Constructor constructor = reflectConstructor(String.format("%s.%s", channelPackage, "rewardvideo.RewardVideoAD"), Context.class, String.class, RewardVideoADListener.class);
                rewardAd = (RewardVideoAD) constructor.newInstance(context, adItem.getThirdAdsId(), videoListener);
            } catch (ClassNotFoundException e) {
                //重置
                reset();
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (NoSuchMethodException e) {
                //接口错误
                reset();
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                //未知错误
                reset();
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " unknown error " + e.getMessage()));
            } catch (InstantiationException e) {
                reset();
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "class init error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + "class init error " + e.getMessage()));
            }
        }
        return this;
    }


    @Override
    public RewardVideoLoader showLoadedAd() {
        Log.e(TAG, "onshow");
        if (rewardAd != null) {

            rewardAd.showAD();
        }
        return this;
    }


    /**
     * 点击回调
     */
    @Override
    public void onADClick() {
        LogUtils.d("[" + adItem.getSourceId() + "] onADClick");
        if (this.rewardListener != null) {
            this.rewardListener.onClick(adItem);
        }
    }

    /**
     * 关闭广告
     */
    @Override
    public void onADClose() {
        LogUtils.d("[" + adItem.getSourceId() + "] onADClose");
        if (this.rewardListener != null) {
            this.rewardListener.onClose(adItem);
        }
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onADExpose() {
        LogUtils.d("[" + adItem.getSourceId() + "]onADExpose");
        adItem.getEvents().add(new AdEvent(2, System.currentTimeMillis()));
        if (this.rewardListener != null) {
            this.rewardListener.onExpose(adItem);
        }
    }

    @Override
    public void onADLoad() {
        LogUtils.d(adItem.getSourceId() + " onADLoad");
    }

    @Override
    public void onADShow() {
        LogUtils.d("[" + adItem.getSourceId() + "] onADShow");
        if (this.rewardListener != null) {
            this.rewardListener.onShow(adItem);
        }
    }

    @Override
    public void onError(int code, String msg) {
        //重置
        reset();
        adItem.setStatus(LoadState.LOAD_ERROR);
        adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
        adItem.setTag(ErrorString.error(adItem.getSourceId() + "", code, msg));
        // The channel's own code goes into the error stored on adItem. The logged exception always
        // carries 2002.
        LogUtils.e(new CommonException(2002, adItem.getSourceId() + String.format("[%s] onNoAD: on ad error, %d, %s", adItem.getSourceId(), code, msg)));
    }


    @Override
    public void onRequest() {
        if (this.rewardListener != null) {
            this.rewardListener.onRequest(adItem);
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        LogUtils.d("[" + adItem.getSourceId() + "] onReward");
        adItem.getEvents().add(new AdEvent(4, System.currentTimeMillis()));
        if (this.rewardListener != null) {
            this.rewardListener.onReward(adItem);
        }
    }

    @Override
    public void onVideoCached() {
        LogUtils.d(adItem.getSourceId() + " onVideoCached");
        if (rewardAd != null) {
            // LOADED and event 7 are set on both the bidding path and the direct path.
            adItem.setStatus(LoadState.LOADED);
            adItem.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
            // When the category equals level, the eCPM becomes both rank and priority (e.g. 350
            // gives rank 350 and priority 350). The ad then enters bidding instead of being
            // announced as loaded.
            if (adItem.getCategory() == level) {
                int r = rewardAd.getECPM();
                adItem.setRank(r);
                this.setPriority(r);
                //直接竞价
                state.addAd(this);
            } else {
                // Only proceeds when markFirstRequest returns true. Otherwise the ad stays LOADED
                // and the listener is not told.
                if (state.markFirstRequest()) {
                    if (!adItem.isAutoReport()) {
                        //手动
                        if (this.rewardListener != null) {
                            this.rewardListener.onLoaded(adItem);
                        }
                        // After 1500 ms the ad is shown on the UI thread, whatever context the
                        // loader was given. If the thread is interrupted, the trace is printed and
                        // the ad is not shown.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getRewardAd(RewardVideoLoader.this).showAD();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        //自动上报
                        state.reportEvent(self, AdListenerHolder.EventFlag.TIME, 0L, adItem.getSourceId() + "", scene, adItem.getThirdAppId(), adItem.getThirdAdsId());
                        // In auto-report mode the load is reported to bidNotice before the
                        // listener hears onLoaded.
                        if (this.rewardListener != null) {
                            this.rewardListener.onLoaded(adItem);
                        }
                    }
                }
            }
        } else {
            // A cached callback with no ad object is treated as a load error, like load's null-ad
            // branch.
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "ad api object null"));
            LogUtils.e(new CommonException(1004, adItem.getSourceId() + " ad api object null"));
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtils.d("[" + adItem.getSourceId() + "] onVideoComplete");
        if (this.rewardListener != null) {
            this.rewardListener.onComplete(adItem);
        }
    }

}
