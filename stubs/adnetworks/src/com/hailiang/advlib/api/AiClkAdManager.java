// Stand-in for the QuMeng ad SDK class AiClkAdManager: init records the config and succeeds; createAdRequest gives a
// request that answers on the main thread, for running the app here; no network.
package com.hailiang.advlib.api;

import com.hailiang.advlib.core.IMultiAdRequest;
import com.hailiang.advlib.core.MultiAdRequest;
import com.hailiang.advlib.core.QMConfig;

public class AiClkAdManager {

    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    private volatile QMConfig config;
    private volatile boolean personalRecommend = true;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public IMultiAdRequest createAdRequest() {
        return new MultiAdRequest();
    }
}
