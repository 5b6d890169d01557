// Stand-in for the Kuaishou ad SDK class KsScene: one ad request (position id, count, width), for
// running the app here; no network.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final int adNum;
    final int width;
    final int screenOrientation;
    final String backUrl;

    KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
        screenOrientation = builder.screenOrientation;
        backUrl = builder.backUrl;
    }

    /** Made by reflection through its public (long) constructor. */
    public static class Builder {
        final long posId;
        int adNum = 1;
        int width;
        int screenOrientation;
        String backUrl;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBackUrl(String backUrl) {
            this.backUrl = backUrl;
            return this;
        }

        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
