// Stand-in for the GroMore (ByteDance) ad SDK class GMGdtOption: init options for the GDT network, accepted and not
// used, for running the app here; no network.
package com.bytedance.msdk.api.v2;

public class GMGdtOption {

    private GMGdtOption() {
    }

    public static class Builder {

        public Builder setWxInstalled(boolean installed) {
            return this;
        }

        public Builder setOpensdkVer(String version) {
            return this;
        }

        public Builder setSupportH265(boolean support) {
            return this;
        }

        public Builder setSupportSplashZoomout(boolean support) {
            return this;
        }

        public GMGdtOption build() {
            return new GMGdtOption();
        }
    }
}
