// Stand-in for the Sigmob ad SDK class WindAdOptions: the app id and key the SDK starts with, for
// running the app here; no network.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
