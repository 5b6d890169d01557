// Stand-in for the Pangle (ByteDance) ad SDK class TTAdConfig: the app id and debug flag given to init, for running
// the app here; no network.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    private final String appId;
    private final boolean debug;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
