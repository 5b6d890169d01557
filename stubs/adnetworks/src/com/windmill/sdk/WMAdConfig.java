// Stand-in for the WindMill (ToBid) ad SDK class WMAdConfig: the start settings, for running the
// app here; no network.
package com.windmill.sdk;

public class WMAdConfig {
    final WMCustomController customController;

    WMAdConfig(WMCustomController customController) {
        this.customController = customController;
    }

    public static class Builder {
        private WMCustomController customController;

        public Builder customController(WMCustomController customController) {
            this.customController = customController;
            return this;
        }

        public WMAdConfig build() {
            return new WMAdConfig(customController);
        }
    }
}
