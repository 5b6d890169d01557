// Stand-in for the GroMore (ByteDance) ad SDK class GMPrivacyConfig: the privacy answers the app gives at init, for
// running the app here; no network.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {

    public String getMacAddress() {
        return "";
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }
}
