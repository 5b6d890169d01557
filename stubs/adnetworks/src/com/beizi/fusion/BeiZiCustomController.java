// Stand-in for the BeiZi ad SDK class BeiZiCustomController: what the app lets the SDK read from
// the device, for running the app here; no network.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
