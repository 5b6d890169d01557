/*
 * Keeps the shared state of one ad request: a list of loaders that returned a bid, a reporter that
 * receives events, and a one-shot flag. Loaders join with addAd. getTopPrice and getSecondPrice
 * read the priorities at positions 0 and 1 of adList as stored, and this class never sorts the
 * list. markFirstRequest lets exactly one caller through. Every method except getConfig is
 * synchronized on the instance, so concurrent loader callbacks see one consistent list and flag.
 */
package com.rh.sdk.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告管理/加载等基类
 *
 */
public abstract class AdBase<T> {
    public boolean pending = true;//第一个广告标志
    public AdQueueManager reporter;
    public List<BaseAdLoader> adList = new ArrayList<>();
    public AdStrategy adConfig;

    public synchronized void reportEvent(ShowableAd channel, AdListenerHolder.EventFlag type, long price, String sourceId, String placementId,
                                  String thirdAppId, String thirdAdsId) {
        // Events are dropped silently while reporter is null.
        if (reporter != null)
            reporter.addRewardRecord(channel, type, price, sourceId, placementId, thirdAppId, thirdAdsId);
    }

    public synchronized void reportFailure(ShowableAd channel, AdListenerHolder.EventFlag type, long price, String sourceId, String placementId,
                                    String thirdAppId, String thirdAdsId) {
        if (reporter != null)
            reporter.addSplashRecord(channel, type, price, sourceId, placementId, thirdAppId, thirdAdsId);
    }

    public synchronized int getTopPrice() {
        if (adList != null && adList.size() > 0) {
            return adList.get(0).getPriority();
        }
        return 0;
    }

    /**
     * Example: priorities [80, 50] give 50, [80] gives 80, and an empty or null list gives 0.
     */
    public synchronized int getSecondPrice() {
        if (adList != null && adList.size() > 0) {
            if (adList.size() == 1) {
                return adList.get(0).getPriority();
            } else if (adList.size() >= 2) {
                return adList.get(1).getPriority();
            }
        }
        return 0;
    }


    public synchronized void addAd(BaseAdLoader baseAdLoader) {
        if (adList == null) adList = new ArrayList<>();
        adList.add(baseAdLoader);
    }

    public AdStrategy getConfig() {
        return adConfig;
    }

    /**
     * 同步上锁标记第一次广告返回，非第一次则直接返回
     */
    public synchronized boolean markFirstRequest() {
        if (pending) {
            pending = false;
            return true;
        } else {
            return false;
        }
    }
}
