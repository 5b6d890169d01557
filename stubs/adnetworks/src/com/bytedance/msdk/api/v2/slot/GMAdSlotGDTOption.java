// Stand-in for the GroMore (ByteDance) ad SDK's per-request options for the GDT network, accepted and not used,
// for running the app here; no network.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {

    private GMAdSlotGDTOption() {
    }

    public static class Builder {

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
