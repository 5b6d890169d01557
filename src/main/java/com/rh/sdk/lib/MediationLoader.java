package com.rh.sdk.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.symetia.utils.CommonException;
import com.symetia.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs a mediation load for one placement: bidding sources first, then waterfall sources priced
 * above the best bid, and reports the outcome through the listener.
 */
public class MediationLoader extends AdBase<MediationLoader> {

    public AdEventListener listener;
    public Activity activity;
    public List<ChannelAdInfo> biddingList = new ArrayList<>();
    public List<ChannelAdInfo> waterfallList = new ArrayList<>();
    /**
     * 1 until every bidding source has failed, then 2.
     */
    public int biddingStatus = 1;
    /**
     * 1 until every waterfall source tried has failed, then 2.
     */
    public int waterfallStatus = 1;
    /**
     * 1 while a waterfall round runs or after it loads; 2 when the waterfall round fails.
     */
    public int loadMode = 2;
    public int biddingPrice = 0;
    /**
     * 2 when the price came from the bidding winner, 1 when it came from a waterfall load.
     */
    public int loadedCount = 1;
    public String placementId = "";
    public ExecutorService executor;

    public MediationLoader init(Activity activity, ViewGroup container, List<ChannelAdInfo> biddingList, List<ChannelAdInfo> waterfallList,
                     String placementId, int logVisible, AdEventListener listener) {
        this.activity = activity;
        this.biddingList = biddingList;
        this.waterfallList = waterfallList;
        this.placementId = placementId;
        this.listener = listener;
        LogUtils.setShowLevel(logVisible);
        return this;
    }

    public MediationLoader init(Activity activity, ViewGroup container, List<ChannelAdInfo> waterfallList,
                       String placementId, AdEventListener listener) {
        this.activity = activity;
        this.waterfallList = waterfallList;
        this.placementId = placementId;
        this.listener = listener;
        return this;
    }

    /**
     * Fills in defaults and clamps concurrency before starting the load, so strategy runners never
     * size a thread pool from a value below 1.
     */
    public synchronized void prepareStrategy() {
        pending = true;
        // With no strategy set, sources run one at a time with run type 1.
        if (adConfig == null) {
            adConfig = new AdStrategy();
            adConfig.setRunType(1);
            adConfig.setBiddingConcurrency(1);
            adConfig.setWaterfallConcurrency(1);
        }
        // keep both concurrency levels within 1..5
        if (adConfig.getBiddingConcurrency() <= 0) {
            adConfig.setBiddingConcurrency(1);
        } else if (adConfig.getBiddingConcurrency() > 5) {
            adConfig.setBiddingConcurrency(5);
        }
        if (adConfig.getWaterfallConcurrency() <= 0) {
            adConfig.setWaterfallConcurrency(1);
        } else if (adConfig.getWaterfallConcurrency() > 5) {
            adConfig.setWaterfallConcurrency(5);
        }
        dispatchLoad();
    }

    public MediationLoader setStrategy(AdStrategy adConfig) {
        this.adConfig = adConfig;
        return this;
    }

    /**
     * Each call replaces the reporter, so ads loaded by an earlier dispatch can no longer be
     * shown.
     */
    public final void dispatchLoad() {
        reporter = new AdQueueManager();
        LogUtils.d("run type " + adConfig.getRunType() + ", " + adConfig.getWaterfallConcurrency());
        // Null and empty lists both count as zero sources.
        int size = 0;
        if (biddingList != null && biddingList.size() != 0) {
            size = size + biddingList.size();
        }
        if (waterfallList != null && waterfallList.size() != 0) {
            size = size + waterfallList.size();
        }
        // With no sources at all, no load thread starts and the listener gets 2004, not the logged
        // 2002.
        if (size == 0) {
            CommonException exception = new CommonException(2002, "no ad data");
            LogUtils.e(exception,true);
            if (listener != null) {
                listener.onError(adConfig.getStrategyId(), 2004, "strategy data empty",null);
            }
            return;
        }
        LogUtils.d("level :[" + size + "]");
        runStrategy(adConfig);
    }

    /**
     * Returns true only when a reward ad is held; with no reporter yet, or no reward ad, the
     * listener gets 2005 and nothing is shown.
     */
    public synchronized boolean showRewardAd() {
        if (reporter != null) {
            if (reporter.peekRewardRecord() != null) {
                reporter.peekRewardRecord().notifyListener();
                reporter.clearRewardQueue();
                return true;
            }
            if (listener != null) {
                listener.onError(adConfig.getStrategyId(), 2005, "no exe loadRewardAd, please first exe loadRewardAd", null);
            }
            return false;
        }
        if (listener != null) {
            listener.onError(adConfig == null ? "" : adConfig.getStrategyId(), 2005, "no exe loadRewardAd, please first exe loadRewardAd", null);
        }
        return false;
    }

    /**
     * Same rules as showRewardAd, applied to the splash ad.
     */
    public synchronized boolean showSplashAd() {
        if (reporter != null) {
            if (reporter.peekSplashRecord() != null) {
                reporter.peekSplashRecord().notifyListener();
                reporter.clearSplashQueue();
                return true;
            }
            if (listener != null) {
                listener.onError(adConfig.getStrategyId(), 2005, "no exe loadSplashAd, please first exe loadSplashAd", null);
            }
            return false;
        }
        if (listener != null) {
            listener.onError(adConfig == null ? "" : adConfig.getStrategyId(), 2005, "no exe loadSplashAd, please first exe loadSplashAd", null);
        }
        return false;
    }

    /**
     * All loading runs on a new background thread. Error callbacks are posted to the UI thread,
     * but onBiddingReport and onReport are called on the load thread.
     */
    public final void runStrategy(AdStrategy adConfig) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (AdType.REWARD.label.equals(placementId) && (adList != null && adList.size() > 0)) {
                            adList.clear();
                        }

                        biddingStatus = 1;
                        if (biddingList != null && biddingList.size() > 0) {
                            // Concurrency 1 loads sources one by one; otherwise group mode 1 runs
                            // them in fixed-size groups and any other mode feeds them all to a
                            // bounded pool.
                            if (adConfig.getBiddingConcurrency() == 1) {
                                runBiddingTasks(biddingList);
                            } else if (adConfig.getBiddingGroupMode() == 1) {
                                runBiddingGroups(adConfig.getBiddingConcurrency(), biddingList);
                            } else {
                                runBindingTasks(adConfig.getBiddingConcurrency(), biddingList);
                            }
                            if (listener != null) {
                                Collections.sort(biddingList);
                                listener.onBiddingReport(adConfig.getStrategyId(), biddingStatus, biddingList);
                            }
                        }
                        // Load type 2 is bidding only: winner and losers are notified and the
                        // waterfall is skipped.
                        if (adConfig.getLoadType() == 2) {
                            Collections.sort(adList);
                            applyBidResults();
                            reportNoBid();
                            return;
                        }
                        List<ChannelAdInfo> runWaterfalls = new ArrayList<>();
                        if (waterfallList != null && adList != null && (adList == null || adList.size() != 0)) {
                            // only waterfall sources priced above the best bid are tried
                            Collections.sort(adList);
                            Collections.sort(waterfallList);
                            for (int i = 0; i < waterfallList.size(); i++) {
                                // Compares against element 0 of the sorted bid results.
                                if ((waterfallList.get(i)).getRank() > (adList.get(0)).getPriority()) {
                                    runWaterfalls.add(waterfallList.get(i));
                                }
                            }
                            LogUtils.d("waterfall size " + runWaterfalls.size() + "; biding max price: " + (adList.get(0)).getPriority());
                        } else {
                            runWaterfalls = waterfallList;
                        }

                        // Nothing left to try in the waterfall, so the bid results decide the
                        // winner; with no bid loaded either, there is no ad.
                        if (runWaterfalls == null || runWaterfalls.size() <= 0) {
                            applyBidResults();
                            reportNoBid();
                            return;
                        }
                        waterfallStatus = 1;
                        loadMode = 1;
                        if (adConfig.getWaterfallConcurrency() == 1) {
                            runWaterfallTasks(runWaterfalls);
                        } else {
                            runWaterfallGroups(adConfig.getWaterfallConcurrency(), runWaterfalls);
                        }

                        // Set when the waterfall failed and bidding either had no sources or
                        // failed too, which means no ad at all.
                        boolean flag = false;
                        if (waterfallStatus == 2) {
                            loadMode = 2;
                            if (biddingList != null
                                    && biddingList.size() > 0
                                    && biddingStatus != 2) {
                                applyBidResults();
                            } else {
                                flag = true;
                            }
                        } else {
                            // A waterfall source loaded, so bidders are told its price as the
                            // price they lost to.
                            loadMode = 1;
                            reportPriceToItems();
                        }

                        if (flag) {
                            loadMode = 2;
                            if (listener != null && activity != null) {
                                final List<ChannelAdInfo> finalWaterfalls1 = runWaterfalls;
                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError(
                                                        adConfig.getStrategyId(),
                                                        2002,
                                                        "no ad",
                                                        finalWaterfalls1);
                                            }
                                        });
                            }
                        }
                        if (listener != null) {
                            listener.onReport(adConfig.getStrategyId(), waterfallStatus, runWaterfalls);
                        }
                    }
                })
                .start();
    }

    public int getLoadMode() {
        return this.loadMode;
    }

    public int getBiddingPrice() {
        return this.biddingPrice;
    }

    public int getLoadedCount() {
        return this.loadedCount;
    }

    /**
     * Must run with a non-null activity whenever adList has entries. On the UI thread, element 0
     * wins and sets the price; every other entry is told it lost.
     */
    public final void applyBidResults() {
        if (adList != null && adList.size() > 0) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < adList.size(); i++) {
                                if (i == 0) {
                                    setBiddingPrice(adList.get(0).getPriority());
                                    setLoadedCount(2);
                                    adList.get(0).notifyWin();
                                    LogUtils.d("biding max price: " + adList.get(0).getPriority());
                                } else {
                                    adList.get(i).notifyLoss();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * When no bidder loaded (bidding status 2), the listener hears 2002 "no ad" on the UI thread.
     */
    private void reportNoBid() {
        if (biddingStatus == 2 && listener != null && activity != null) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(
                                    adConfig.getStrategyId(),
                                    2002,
                                    "no ad",
                                    biddingList);
                        }
                    });
        }
    }

    public void setBiddingPrice(int biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }


    /**
     * The pool is sized to the list, but each task is awaited before the next is submitted, so
     * sources load strictly one at a time in list order.
     */
    public final void runBiddingTasks(List<ChannelAdInfo> sourceList) {
        try {
            List<FutureTask<LoadState>> futureList = new ArrayList<FutureTask<LoadState>>();
            executor = Executors.newFixedThreadPool(sourceList.size());

            int sum = 0;
            for (int i = 0; i < sourceList.size(); i++) {
                // Holds only the current task, so each result is counted once.
                futureList.clear();
                if (executor.isShutdown()) {
                    break;
                }
                LogUtils.d(
                        "biding task size: "
                                + sourceList.size()
                                + ", current run progress "
                                + (i + 1));
                FutureTask<LoadState> m =
                        new FutureTask<LoadState>(
                                new AdLoadTask(listener, MediationLoader.this, sourceList.get(i)));
                futureList.add(m);
                executor.submit(m);

                for (FutureTask curTask : futureList) {
                    try {
                        LoadState state = (LoadState) curTask.get();
                        if (state == LoadState.LOAD_ERROR || state == LoadState.LOAD_TIME_OUT) {
                            sum++;
                        }
                    } catch (InterruptedException e) {
                        // An interrupted or failed wait counts as a failed source.
                        e.printStackTrace();
                        sum++;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        sum++;
                    }
                }
            }

            // Status 2 only when every source failed; one success keeps status 1.
            if (sum == sourceList.size()) {
                biddingStatus = 2;
            }
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sequential like runBiddingTasks, but the first source that loads sets the price and shuts
     * the pool down, so later sources are never tried.
     */
    public final void runWaterfallTasks(List<ChannelAdInfo> sourceList) {
        try {
            List<FutureTask<LoadState>> futureList = new ArrayList<FutureTask<LoadState>>();
            executor = Executors.newFixedThreadPool(sourceList.size());

            int sum = 0;
            for (int i = 0; i < sourceList.size(); i++) {
                futureList.clear();
                if (executor.isShutdown()) {
                    break;
                }
                LogUtils.d(
                        "waterfall task size: "
                                + sourceList.size()
                                + ", current run progress "
                                + (i + 1));
                FutureTask<LoadState> m =
                        new FutureTask<LoadState>(
                                new AdLoadTask(listener, MediationLoader.this, sourceList.get(i)));
                futureList.add(m);
                executor.submit(m);

                for (FutureTask curTask : futureList) {
                    try {
                        LoadState state = (LoadState) curTask.get();
                        if (state == LoadState.LOAD_ERROR || state == LoadState.LOAD_TIME_OUT) {
                            sum++;
                        }
                        if (state == LoadState.LOADED) {
                            setBiddingPrice((sourceList.get(i)).getRank());
                            setLoadedCount(1);
                            executor.shutdown();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        sum++;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        sum++;
                    }
                }
            }
            if (sum == sourceList.size()) {
                waterfallStatus = 2;
            }
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits every source at once; the pool caps how many load together. Results are then awaited
     * in list order.
     */
    public final void runBindingTasks(int thredSize, List<ChannelAdInfo> sourceList) {
        try {
            List<FutureTask<LoadState>> futureList = new ArrayList<FutureTask<LoadState>>();
            executor = Executors.newFixedThreadPool(thredSize);

            int sum = 0;
            for (int i = 0; i < sourceList.size(); i++) {
                LogUtils.d(
                        "binding task size: "
                                + sourceList.size()
                                + ", current run progress "
                                + (i + 1)
                                + " join pool");
                FutureTask<LoadState> m =
                        new FutureTask<LoadState>(
                                new AdLoadTask(listener, MediationLoader.this, sourceList.get(i)));
                futureList.add(m);
                executor.submit(m);
            }

            for (FutureTask curTask : futureList) {
                try {
                    LoadState state = (LoadState) curTask.get();
                    if (state == LoadState.LOAD_ERROR || state == LoadState.LOAD_TIME_OUT) {
                        sum++;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    sum++;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    sum++;
                }
            }

            if (sum == sourceList.size()) {
                biddingStatus = 2;
            }
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs sources in groups of thredSize and waits for each group before starting the next; every
     * group runs even after a success.
     */
    public final void runBiddingGroups(int thredSize, List<ChannelAdInfo> sourceList) {
        try {
            List<FutureTask<LoadState>> futureList = new ArrayList<FutureTask<LoadState>>();
            executor = Executors.newFixedThreadPool(thredSize);

            // Ceiling division: 7 sources with thredSize 3 give 3 groups (3, 3 and 1 sources).
            int level = sourceList.size() / thredSize + (sourceList.size() % thredSize == 0 ? 0 : 1);
            int sum = 0;
            for (int i = 0; i < level; i++) {
                futureList.clear();
                if (executor.isShutdown()) {
                    break;
                }
                LogUtils.d("biding group size: " + level + ", current run group " + (i + 1));
                for (int j = 0; j < thredSize; j++) {
                    int index = i * thredSize + j;
                    if (index >= sourceList.size()) {
                        break;
                    }
                    FutureTask<LoadState> m =
                            new FutureTask<LoadState>(
                                    new AdLoadTask(listener, MediationLoader.this, sourceList.get(index)));
                    futureList.add(m);
                    executor.submit(m);
                }

                for (FutureTask curTask : futureList) {
                    try {
                        LoadState state = (LoadState) curTask.get();
                        if (state == LoadState.LOAD_ERROR || state == LoadState.LOAD_TIME_OUT) {
                            sum++;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        sum++;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        sum++;
                    }
                }
            }

            if (sum >= sourceList.size()) {
                biddingStatus = 2;
            }
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grouped like runBiddingGroups, but a load in one group stops later groups from starting.
     */
    public final void runWaterfallGroups(int thredSize, List<ChannelAdInfo> sourceList) {
        try {
            List<FutureTask<LoadState>> futureList = new ArrayList<FutureTask<LoadState>>();
            executor = Executors.newFixedThreadPool(thredSize);

            int level = sourceList.size() / thredSize + (sourceList.size() % thredSize == 0 ? 0 : 1);
            int sum = 0;
            for (int i = 0; i < level; i++) {
                futureList.clear();
                if (executor.isShutdown()) {
                    break;
                }
                LogUtils.d("waterfall level: " + level + ", level index: " + (i + 1));

                for (int j = 0; j < thredSize; j++) {
                    int index = i * thredSize + j;
                    if (index >= sourceList.size()) {
                        break;
                    }

                    FutureTask<LoadState> ad =
                            new FutureTask<LoadState>(
                                    new AdLoadTask(listener, MediationLoader.this, sourceList.get(index)));
                    futureList.add(ad);
                    executor.submit(ad);
                }
                for (FutureTask curTask : futureList) {
                    try {
                        LoadState state = (LoadState) curTask.get();
                        if (state == LoadState.LOAD_ERROR || state == LoadState.LOAD_TIME_OUT) {
                            sum++;
                        }
                        if (state == LoadState.LOADED) {
                            // The price comes from the first source in this group, in list order,
                            // whose status is LOADED.
                            for (int j = 0; j < thredSize; j++) {
                                int index = i * thredSize + j;
                                if (index >= sourceList.size()) {
                                    break;
                                }
                                if ((sourceList.get(index)).getStatus() == LoadState.LOADED) {
                                    setBiddingPrice((sourceList.get(index)).getRank());
                                    setLoadedCount(1);
                                    break;
                                }
                            }
                            // Tasks already submitted in this group still finish and are still
                            // counted; the next group sees the pool shut down and stops.
                            executor.shutdown();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        sum++;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        sum++;
                    }
                }
            }

            if (sum >= sourceList.size()) {
                waterfallStatus = 2;
            }
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run with a non-null activity whenever adList has entries. Every bidding entry gets the
     * waterfall price as its loss price.
     */
    public final void reportPriceToItems() {
        if(adList != null && adList.size() > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adList.size(); i++) {
                        adList.get(i).notifyLossPrice(getBiddingPrice());
                    }
                }
            });
        }
    }

}
