// Stand-in for the QuMeng ad SDK class QMCustomControl: the device ids an app may supply, empty unless overridden,
// for running the app here; no network.
package com.hailiang.advlib.core;

public abstract class QMCustomControl {

    public String getAndroidId() {
        return "";
    }

    public String getDevImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
