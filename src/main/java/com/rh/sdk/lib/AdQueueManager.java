/*
 * Keeps at most one pending reward-video record and one pending splash record, each holding the ad
 * to notify, an event flag and a delay. A caller adds a record only into an empty queue and reads
 * it back with a peek that leaves it in place. The queue must be cleared before the next add can
 * succeed. Every method is synchronized on the instance, so add, peek and clear on either queue do
 * not interleave.
 */
package com.rh.sdk.lib;

import android.util.Log;

import java.util.LinkedList;

public class AdQueueManager {
    //消费队列
    public LinkedList<AdListenerHolder> rewardQueue = new LinkedList<>();
    //消费队列
    public LinkedList<AdListenerHolder> splashQueue = new LinkedList<>();

    public static final String TAG = "com.rh.sdk.lib.o2";

    /**
     * 队列为空时才加入激励视频记录
     */
    public synchronized boolean addRewardRecord(ShowableAd showableAd, AdListenerHolder.EventFlag eventFlag, long delay, String sourceId, String placementId, String thirdAppId, String thirdAdsId) {
        // Returns true only when the record was added, i.e. the reward queue was empty.
        // Any existing record blocks the add; clearRewardQueue must run before a new record can go
        // in.
        if (rewardQueue == null || rewardQueue.size() != 0) {
            return false;
        }
        AdListenerHolder adListenerHolder = new AdListenerHolder();
        adListenerHolder.setAdCategory(AdListenerHolder.AdCategory.AD_REWARD);
        adListenerHolder.setListener(showableAd);
        adListenerHolder.setEventFlag(eventFlag);
        adListenerHolder.setDelay(delay);
        rewardQueue.add(adListenerHolder);
        return true;
    }

    /**
     * 查看队列的末节点，不移除
     */
    public synchronized AdListenerHolder peekRewardRecord() {
        Log.e(TAG, "moduleAdBaseVector-size:" + rewardQueue.size());
        if (rewardQueue == null || rewardQueue.size() <= 0) {
            return null;
        }
        // Because the add methods only insert into an empty queue, the last node is the one record
        // added since the last clear.
        return rewardQueue.peekLast();
    }

    /**
     * 队列为空时才加入闪屏记录
     */
    public synchronized boolean addSplashRecord(ShowableAd showableAd, AdListenerHolder.EventFlag eventFlag, long delay, String sourceId, String placementId, String thirdAppId, String thirdAdsId) {
        // Same rule as the reward queue: false whenever a splash record is already waiting, and
        // true only after this call inserts the first one.
        if (splashQueue == null || splashQueue.size() != 0) {
            return false;
        }
        AdListenerHolder adListenerHolder = new AdListenerHolder();
        adListenerHolder.setAdCategory(AdListenerHolder.AdCategory.AD_SPLASH);
        adListenerHolder.setListener(showableAd);
        adListenerHolder.setEventFlag(eventFlag);
        adListenerHolder.setDelay(delay);
        splashQueue.add(adListenerHolder);
        return true;
    }

    /**
     * 清空激励消费队列
     */
    public synchronized void clearRewardQueue() {
        // Clearing an empty queue is skipped; after this call the next addRewardRecord can
        // succeed.
        if (rewardQueue != null && rewardQueue.size() > 0) {
            rewardQueue.clear();
        }
    }

    /**
     * 清空闪屏消费队列
     */
    public synchronized void clearSplashQueue() {
        if (splashQueue != null && splashQueue.size() > 0) {
            splashQueue.clear();
        }
    }

    /**
     * 查看队列的末节点，不移除
     */
    public synchronized AdListenerHolder peekSplashRecord() {
        if (splashQueue == null || splashQueue.size() <= 0) {
            return null;
        }
        return splashQueue.peekLast();
    }
}
