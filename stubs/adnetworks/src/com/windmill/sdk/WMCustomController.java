// Stand-in for the WindMill (ToBid) ad SDK class WMCustomController: what the app lets the SDK
// read from the device; by default it may read it all and the app supplies nothing, for running
// the app here; no network.
package com.windmill.sdk;

import android.location.Location;

public abstract class WMCustomController {
    public String getDevImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
