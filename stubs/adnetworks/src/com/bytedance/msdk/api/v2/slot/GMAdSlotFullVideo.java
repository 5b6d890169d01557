// Stand-in for the GroMore (ByteDance) ad SDK class GMAdSlotFullVideo: full-screen video request options, accepted
// and not used, for running the app here; no network.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo {

    private GMAdSlotFullVideo() {
    }

    public static class Builder {

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo();
        }
    }
}
