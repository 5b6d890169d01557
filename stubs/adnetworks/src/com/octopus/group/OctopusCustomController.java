// Stand-in for the Octopus ad SDK class OctopusCustomController: the privacy switches an app may override, for running the app here; no network.
package com.octopus.group;

public abstract class OctopusCustomController {

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseGaid() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }
}
