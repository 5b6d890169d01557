/*
 * A plain mutable holder that a manager fills with setters and MediationLoader reads through
 * getters. Several setters alias one field under the server's field names, so the later call wins.
 * Unset ints stay 0, except loadType and adCount, which start at 1.
 */
package com.rh.sdk.lib;

/**
 * How MediationLoader runs one placement, filled in by the manager from the ad server's answer.
 * The managers name the strategy id after their own placement id, so it has one setter per name.
 */
public class AdStrategy {

    /**
     * Every id setter below overwrites this one field, so only the last one called is kept.
     */
    public String strategyId = "";
    /**
     * The answer's strategy_type: 0 waterfall, 1 concurrent waterfall.
     */
    public int runType;
    /**
     * Written by both setParallelNumber and setBiddingConcurrency. It stays 0 when neither runs.
     */
    public int biddingConcurrency;
    public int waterfallConcurrency;
    /**
     * 1 runs bidding sources in groups of biddingConcurrency; otherwise they share one pool.
     */
    public int biddingGroupMode;
    /**
     * 2 is bidding only: the bid results decide and no waterfall runs.
     */
    public int loadType = 1;
    /**
     * Stays 1 unless setMaxLoads runs.
     */
    public int adCount = 1;
    /**
     * False unless setAutoPlay(true) runs.
     */
    public boolean videoSoundOn;

    public void setProductId(String id) {
        strategyId = id;
    }

    public void setPlacementId(String id) {
        strategyId = id;
    }

    public void setTrackId(String id) {
        strategyId = id;
    }

    public void setPosId(String id) {
        strategyId = id;
    }

    public void setSource(String id) {
        strategyId = id;
    }

    public String getStrategyId() {
        return strategyId;
    }

    /**
     * setStrategyType and setRunType write the same field.
     */
    public void setStrategyType(int strategyType) {
        runType = strategyType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public int getRunType() {
        return runType;
    }

    /**
     * The answer's strategy_num: how many waterfall sources load at once.
     */
    public void setStrategyNum(int strategyNum) {
        waterfallConcurrency = strategyNum;
    }

    public void setWaterfallConcurrency(int waterfallConcurrency) {
        this.waterfallConcurrency = waterfallConcurrency;
    }

    public int getWaterfallConcurrency() {
        return waterfallConcurrency;
    }

    /**
     * The bidding section's parallel_number: how many bidding sources load at once.
     */
    public void setParallelNumber(int parallelNumber) {
        biddingConcurrency = parallelNumber;
    }

    public void setBiddingConcurrency(int biddingConcurrency) {
        this.biddingConcurrency = biddingConcurrency;
    }

    public int getBiddingConcurrency() {
        return biddingConcurrency;
    }

    /**
     * The bidding section's load_mode: 0 loads one at a time, 1 loads several.
     */
    public void setLoadMode(int loadMode) {
        biddingGroupMode = loadMode;
    }

    public int getBiddingGroupMode() {
        return biddingGroupMode;
    }

    /**
     * The bidding section's is_compare_waterfall: 1 lets waterfall sources priced above the best
     * bid run after bidding, 0 leaves the choice to the bids alone.
     */
    public void setCompareWaterfall(int compareWaterfall) {
        // Any value other than 1 gives bidding only. For example, 1 gives loadType 1, while 0 or 5
        // gives 2.
        loadType = compareWaterfall == 1 ? 1 : 2;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * The number of ads the host asked for.
     */
    public void setMaxLoads(int maxLoads) {
        adCount = maxLoads;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * The host's auto-play setting, which plays feed videos with sound.
     */
    public void setAutoPlay(boolean autoPlay) {
        videoSoundOn = autoPlay;
    }

    public boolean isVideoSoundOn() {
        return videoSoundOn;
    }
}
