// Stand-in for the GroMore (ByteDance) ad SDK's per-request options for the Baidu network, accepted and not used,
// for running the app here; no network.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {

    private GMAdSlotBaiduOption() {
    }

    public static class Builder {

        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
