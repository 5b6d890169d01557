// Stand-in for the YueMeng ad SDK class YmScene: the placement of a request, for running the app here; no network.
package com.jihuoniaoym;

public class YmScene {

    final String posId;

    YmScene(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private String posId;

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public YmScene build() {
            return new YmScene(posId);
        }
    }
}
