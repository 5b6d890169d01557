// Stand-in for the GDT (Tencent) ad SDK class GlobalSetting: records the personalisation setting, for running the
// app here; no network.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static volatile int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
