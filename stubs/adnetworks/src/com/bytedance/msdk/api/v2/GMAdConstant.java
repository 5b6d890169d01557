// Stand-in for the GroMore (ByteDance) ad SDK class GMAdConstant: the age group the privacy config answers, for
// running the app here; no network.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
