// Stand-in for the Baidu ad SDK class BDAdConfig: records the app id and starts nothing, for running the app here; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private static String initializedAppsid;

    private final String appsid;

    BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    /**
     * Init always succeeds; the app id is kept for the loads that follow.
     */
    public void init() {
        initializedAppsid = appsid;
    }

    public static class Builder {
        private String appsid;

        public Builder() {
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
